/*
 * Draws a horizontal, scrollable strip of face-part categories for the reshape editor.
 * ReshapePartList reads the part patterns, the selected tool's face part and the reshape effect
 * map from the view state. It sizes every cell from the screen width and renders one
 * ReshapeCategoryItem per part; each item stacks a label, a small used-dot from UsedIcon and a
 * bottom bar from CategoryIndicator. Taps report (false, part), while the launched effect reports
 * (true, firstPart) to pick a default when nothing is selected yet.
 */
package beauty.makeup.cosmo.app.ui.edit.reshape

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.ui.edit.makeup.facePart
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.FloatExtKt.normalize

/**
 * Thin bar under each label. The clip rounds only the top corners, so the rectangular background
 * drawn afterwards is still shaped by the clip.
 */
@Composable
fun CategoryIndicator(isSelected: Boolean) {
    Box(
        modifier = Modifier
            .width(80.dp)
            .height(2.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(
                color = if (isSelected) {
                    LocalCosmoColorScheme.current.primary
                } else {
                    LocalCosmoColorScheme.current.surface60
                },
                shape = RectangleShape,
            )
    )
}

@Composable
fun ReshapePartList(
    uiState: EditViewState<*>,
    onItemClick: (isUpdated: Boolean, ReshapePart) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val effectsMap = uiState.reshapeEffects
    // A null pattern list is tolerated and rendered as an empty row below.
    val patterns = uiState.patterns.value as List<ReshapePart>?
    val facePart = uiState.selectedTool?.facePart
    // Keeps the newest callback for the click lambdas and the launched effect without restarting
    // that effect when the caller passes a new lambda.
    val currentOnItemClick by rememberUpdatedState(onItemClick)
    val configuration = LocalConfiguration.current
    // Cell sizes follow the current configuration. For example, a 360dp screen gives 352, so
    // itemWidth = 352 / 5 + 4 = 74.4dp.
    val screenWidth = remember(configuration) { configuration.screenWidthDp.toFloat() - 8 }
    val itemCount = 5
    val itemWidth = remember(screenWidth) { screenWidth / itemCount + 4 }
    // The gap after each cell is derived from both widths by normalize and is recomputed only when
    // either width changes.
    val spaceWidth = remember(screenWidth, itemWidth) { normalize(screenWidth, itemWidth) }

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalCosmoColorScheme.current.surface60, RectangleShape),
        state = listState,
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed by position, so any per-item state follows the index rather than the
        // part if the list is reordered.
        itemsIndexed(
            items = patterns ?: emptyList(),
            key = { index, _ -> index }
        ) { index, item ->
            Row(
                modifier = Modifier
            ) {
                // When the selected tool has no face part, facePart is null and no item is
                // highlighted.
                val isSelected = item.part == facePart
                val menuItem = MenuItem2(iconId = item.iconId, textId = item.textId)
                // A part counts as used if any of its effects has a nonzero intensity; effects
                // missing from the map count as 0. For example, intensities 0, missing and 15 give
                // true.
                val isUsed = item.items
                    .any { effectsMap[it.effect]?.intensity ?: 0 != 0 }

                ReshapeCategoryItem(
                    menuItem = menuItem,
                    onClick = { currentOnItemClick(false, item) },
                    isSelected = isSelected,
                    isUsed = isUsed,
                    modifier = Modifier.width(itemWidth.dp)
                )

                // The spacer also follows the last item, adding trailing space at the end of the
                // row.
                WidthSpacer(spaceWidth.dp)


            }
        }
    }

    // Keyed only on the pattern list, so facePart is read when the effect launches. With no
    // patterns, an empty list or a face part already chosen, nothing is reported.
    LaunchedEffect(patterns) {
        patterns?.firstOrNull()?.takeIf { facePart == null }
            ?.let {
                currentOnItemClick(true, it)
            }
    }
}

@Composable
fun UsedIcon(
    isUsed: Boolean,
    isSelected: Boolean,
) {

    // With Color.Unspecified, Icon applies no tint, so the vector's own colors show whenever the
    // part is unused or selected.
    Icon(
        modifier = Modifier
            .padding(4.dp)
            .size(3.dp),
        imageVector = ImageVector.vectorResource(R.drawable.ic_menu_indicator),
        contentDescription = null,
        tint = if (isUsed && !isSelected) LocalCosmoColorScheme.current.onSurface70 else Color.Unspecified,
    )
}

/**
 * The whole column is the tap target, and the click hands back the same MenuItem2 it was built
 * with.
 */
@Composable
fun ReshapeCategoryItem(
    menuItem: MenuItem2,
    onClick: (MenuItem2) -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isUsed: Boolean = false,
) {
    Column(
        modifier = modifier
            .clickable { onClick(menuItem) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = stringResource(menuItem.textId),
            modifier = Modifier
                .padding(top = 4.dp),
            color = if (isSelected) {
                LocalCosmoColorScheme.current.primary
            } else {
                LocalCosmoColorScheme.current.onSurface70
            },
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
        )

        UsedIcon(
            isUsed = isUsed,
            isSelected = isSelected,
        )


        CategoryIndicator(isSelected = isSelected)
    }
}
