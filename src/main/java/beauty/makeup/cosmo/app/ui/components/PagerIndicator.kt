/*
 * Draws a row of round page dots for a Compose pager and turns taps on them into page changes. The
 * highlighted dot follows currentPage, which defaults to the pager's own page but can be supplied
 * by the caller. A tap goes to the caller's callback or, without one, scrolls the pager from a
 * coroutine scope tied to this composable.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import kotlinx.coroutines.launch

/**
 * One dot per page, the current page's in the primary colour. Tapping a dot passes its index
 * through [getClickableIndex] (which keeps it within the pager's pages) and then to
 * [onIndicatorClick], or, when none is given, scrolls the pager there.
 */
@Composable
fun PagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    currentPage: Int = pagerState.currentPage,
    size: Dp = 8.dp,
    spacing: Dp = 8.dp,
    onIndicatorClick: ((Int) -> Unit)? = null,
    getClickableIndex: (Int) -> Int = { it },
) {
    val colors = LocalCosmoColorScheme.current
    // The remembered scope is cancelled when the indicator leaves composition, which stops any
    // scroll still running.
    val scope = rememberCoroutineScope()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // pageCount is passed separately from the pager, so the number of dots is set by the
        // caller, and zero draws no dots.
        repeat(pageCount) { index ->
            val selected = index == currentPage
            Box(
                modifier = Modifier
                    .size(size)
                    .background(
                        if (selected) colors.primary else colors.onBackground30,
                        CircleShape
                    )
                    .clickable {
                        // The default mapping returns the index unchanged, so tapping the third
                        // dot asks for page 2.
                        val page = getClickableIndex(index)
                        if (onIndicatorClick != null) {
                            onIndicatorClick(page)
                        } else {
                            // animateScrollToPage suspends, so it has to run in a coroutine rather
                            // than directly in the click handler.
                            scope.launch { pagerState.animateScrollToPage(page) }
                        }
                    }
            )
        }
    }
}
