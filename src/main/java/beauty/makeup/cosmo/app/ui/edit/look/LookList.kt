/*
 * Shows a horizontal strip of makeup looks: a blank "no look" entry first, then one entry per item
 * of the given list, each marked selected by matching its lookInfo guid against the current
 * selection. Entry width and gap are derived from the screen width, so the same count of entries
 * fits on any screen. When fromCam is set, a back icon precedes the strip. After composition, an
 * effect scrolls the strip once to the selected entry, using the remembered performScroll flag to
 * stop any later scrolls.
 */
package beauty.makeup.cosmo.app.ui.edit.look

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.theme.rememberWindowDimensions

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun LookList(
    list: List<LookEffectInfo>?,
    selectedLookInfo: LookEffectInfo?,
    onItemClick: (LookEffectInfo) -> Unit,
    modifier: Modifier = Modifier,
    onSubMenuBackClick: ((String) -> Unit)? = null,
    fromCam: Boolean = false
) {
    // Only used to size the back icon's height.
    val windowDimensions = rememberWindowDimensions()
    val lazyListState = rememberLazyListState()
    // Once true, it stays true for as long as this composable stays in composition, so later
    // selection changes never scroll again.
    var performScroll by remember { mutableStateOf(false) }

    val configuration = LocalConfiguration.current

        // Re-read when the configuration changes, such as on rotation, which recomputes the width
        // and gap below.
        val screenWidth = remember(configuration) {
            configuration.screenWidthDp.toFloat()
        }
    // Sized so that 5.5 items fill the available width
    val itemWidthDp = remember(screenWidth) {
        val availableWidth = screenWidth - 16
        availableWidth / 6 + 4
    }
    // The width left after 5.5 items is split into 5 gaps. For a 360dp screen that is 344 - 5.5 ×
    // 61.33 ≈ 6.67dp, or about 1.33dp per gap.
    val spaceWidthDp = remember(screenWidth, itemWidthDp) {
        val availableWidth = screenWidth - 16
        val totalItemWidth = itemWidthDp * 5.5f
        val totalSpacerWidth = availableWidth - totalItemWidth
        totalSpacerWidth / kotlin.math.ceil(5.5f - 1)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // The callback receives "looks" so the caller can tell which sub-menu asked to go back;
        // with no callback, a tap does nothing.
        if (fromCam) {
            Icon(
                painter = painterResource(R.drawable.ic_menu_back),
                contentDescription = null,
                modifier = Modifier
                    .height((windowDimensions.height + 20.dp))
                    .clickableBorderLess {
                        onSubMenuBackClick?.invoke("looks")
                    }
                    .padding(
                        start = 12.dp,
                        top = 24.dp,
                        end = 12.dp
                    )
            )
        }


        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(
                horizontal = 16.dp,
                vertical = 12.dp
            )
        ) {
            // A blank LookEffectInfo stands for "no look". It is selected when there is no
            // selection or the selection has no lookInfo, and it moves every list entry one index
            // to the right.
            item {
                Row {
                    Look(
                        lookEffectInfo = LookEffectInfo(),
                        onItemClick = onItemClick,
                        selected = selectedLookInfo?.lookInfo == null,
                        modifier = Modifier.width(itemWidthDp.dp)
                    )
                    WidthSpacer(spaceWidthDp)
                }

            }
            // Keys are positions rather than guids, so an entry's key follows its place in the
            // list, not its identity.
            itemsIndexed(
                items = list.orEmpty(),
                key = { index, _ -> index }
            ) { index, item ->
                val isSelected = selectedLookInfo?.lookInfo?.guid == item.lookInfo?.guid
                Row {
                    Look(
                        lookEffectInfo = item,
                        onItemClick = onItemClick,
                        selected = isSelected,
                        modifier = Modifier.width(itemWidthDp.dp)
                    )
                    WidthSpacer(spaceWidthDp)
                }
            }
        }
    }

    // Keyed on performScroll, the list and the selection, so the auto-scroll is retried until it
    // has run once. A null list or a selection not found in it leaves the flag false, and the
    // effect relaunches when either of them changes.
    LaunchedEffect(performScroll, list, selectedLookInfo) {
        if (!performScroll) {
            // indexOfFirst gives -1 when nothing matches, and that skips the scroll below.
            val selectedIndex = list?.indexOfFirst {
                it.lookInfo?.guid == selectedLookInfo?.lookInfo?.guid
            } ?: return@LaunchedEffect

            if (selectedIndex >= 0) {
                // The +1 allows for the blank entry at index 0 of the LazyRow.
                lazyListState.animateScrollToItem(index = selectedIndex + 1, scrollOffset = 0)
                performScroll = true
            }
        }
    }
}
