/*
 * Draws the reshape tool picker as a horizontal strip that slides in and out with isVisible, built
 * from the filter list in the edit view state. Each entry becomes an EditMenuItem about a fifth of
 * the screen wide. It is marked selected when its textId matches the selected tool's reshape
 * effect, and used when its effect group is applied. Clicks and the automatic first pick both go
 * through the latest onItemClick, so the caller owns the selection and feeds it back through
 * uiState.
 */
package beauty.makeup.cosmo.app.ui.edit.reshape

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.ui.theme.rememberWindowDimensions
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.ui.components.EditMenuItem
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.ui.edit.makeup.reshapeEffect
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.beautySlideInVertically
import beauty.makeup.cosmo.app.utils.ext.beautySlideOutVertically
import beauty.makeup.cosmo.app.utils.ext.FloatExtKt.normalize

@Composable
fun ReshapeSubMenu(
    uiState: EditViewState<*>,
    onItemClick: (ReshapeEffectItem) -> Unit,
    isVisible: Boolean,
    modifier: Modifier = Modifier
) {
    // May be null; the row then shows no items and uses centred spacing.
    val reshapeItemList = uiState.filters.value
    val windowDimens = rememberWindowDimensions()
    // Null at least when no tool is selected; this drives both the highlighting and the
    // auto-select below.
    val selectedReshapeEffect = uiState.selectedTool?.reshapeEffect
    // Holds the newest callback, so item lambdas and the LaunchedEffect call it without the effect
    // restarting when the caller passes a new lambda.
    val currentOnItemClick by rememberUpdatedState(onItemClick)

    // 预计算尺寸避免重复计算
    val configuration = LocalConfiguration.current
    // Subtracts 16 dp from the screen width; for example, 360 dp gives 344.
    val screenWidth = remember(configuration) { configuration.screenWidthDp.toFloat() - 16 }
    // Fits five items per screen plus 4 dp each: 344 / 5 + 4 = 72.8 dp.
    val itemWidth = remember(screenWidth) { screenWidth / 5 + 4 }
    val spaceWidth = remember(screenWidth, itemWidth) { normalize(screenWidth, itemWidth) }

    // Five or more items start-align so the row scrolls; fewer items are centred with the theme
    // spacing.
    val horizontalArrangement by remember(reshapeItemList) {
        mutableStateOf<Arrangement.Horizontal>(
            reshapeItemList?.let { list ->
                if (list.size >= 5) Arrangement.Start
                else Arrangement.spacedBy(windowDimens.spacing, Alignment.CenterHorizontally)
            } ?: Arrangement.spacedBy(windowDimens.spacing, Alignment.CenterHorizontally)
        )
    }

    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = beautySlideInVertically(),
        exit = beautySlideOutVertically()
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 2.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            itemsIndexed(
                items = reshapeItemList.orEmpty(),
                key = { index, _ -> index } // 使用索引作为key
            ) { _, item ->
                val onClickLambda: (MenuItem2) -> Unit = { currentOnItemClick(item) }

                Row {
                    // isUsed checks the item's effect group against the effects applied in
                    // uiState, while selection compares textId only.
                    EditMenuItem(
                        menuItem = MenuItem2(
                            item.iconId,
                            item.textId,
                            reshapeEffect = item
                        ),
                        onClick = onClickLambda,
                        modifier = Modifier.width(itemWidth.dp),
                        isSelected = selectedReshapeEffect?.textId == item.textId,
                        isUsed = item.effect.isGroupApplied(uiState.reshapeEffects),
                        proType = item.proType
                    )
                    // Adds a trailing gap after every item, including the last, sized by normalize
                    // from the screen and item widths.
                    WidthSpacer(spaceWidth.dp)
                }
            }
        }
    }
    // 未选中时自动选中第一项
    LaunchedEffect(reshapeItemList) {
        // selectedReshapeEffect is read from the composition that launched the effect, which
        // reruns only when the list changes; an empty or null list does nothing.
        val first = reshapeItemList?.firstOrNull()
        if (first != null && selectedReshapeEffect == null)
            currentOnItemClick(first)
    }
}
