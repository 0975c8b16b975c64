/*
 * Shows a horizontal row of pattern thumbnails for the selected makeup product and reports taps by
 * pattern guid. Tile size and padding come from the selected tool's effect. The highlighted tile
 * is the one whose guid equals uiState.lookId. A launched effect centers that tile when the effect
 * changes.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.ui.components.PatternImage
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.utils.ext.scrollToCenteredItem

import com.renvivel.perfectlib.PerfectEffect

@Composable
fun ProductPatterns(
    uiState: EditViewState<*>,
    patternListener: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // takeIf turns an empty list into null, so the row renders no items and the scroll effect
    // below does nothing.
    val patterns = uiState.selectedMakeup?.product?.patterns?.takeIf { it.isNotEmpty() }
    // When lookId is null, the literal sentinel is compared against each guid instead.
    val selectedItemGuId = uiState.lookId ?: "NONE"
    val effect = uiState.selectedTool?.makeupEffect
    val effectValue = effect?.effect

    // Highlighter and contour get 48x56 dp tiles with 1 dp vertical padding. Every other effect,
    // including none, gets 66x42 dp tiles with 8 dp.
    val itemSize = if (effectValue == PerfectEffect.HIGHLIGHTER || effectValue == PerfectEffect.CONTOUR) {
        DpSize(48f.dp, 56.dp)
    } else {
        DpSize(66f.dp, 42.dp)
    }

    val paddingVertical = if (effectValue == PerfectEffect.HIGHLIGHTER || effectValue == PerfectEffect.CONTOUR) {
        1
    } else {
        8
    }

    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(16.dp, paddingVertical.dp, 16.dp, paddingVertical.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        itemsIndexed(patterns.orEmpty()) { _, pattern ->
            PatternImage(
                size = itemSize,
                thumbnail = pattern.thumbnail,
                onClick = { patternListener(pattern.guid) },
                selected = pattern.guid == selectedItemGuId,
            )
        }
    }

    // This is keyed only on effectValue, so it reruns when the effect changes but not when the
    // selection or patterns change. If no guid matches, indexOfFirst yields -1 and that index is
    // still passed on.
    LaunchedEffect(effectValue) {
        patterns?.indexOfFirst { it.guid == selectedItemGuId }?.let { index ->
            listState.scrollToCenteredItem(index)
        }
    }
}
