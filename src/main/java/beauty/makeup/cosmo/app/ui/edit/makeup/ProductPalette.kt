/*
 * Renders the makeup editor's horizontal product picker for the selected tool: a leading "none"
 * cell, then one cell per SKU of the selected makeup. For eyeshadow, an eyeshadow colour-choice
 * control and a divider come before the list. Each cell is marked selected by comparing its SKU
 * guid with one selected guid taken from the view state. Taps go to the PaletteListener: onDismiss
 * for the none cell, or onSkuSelected with the SKU and its palette guid. A LaunchedEffect keyed on
 * the effect centres the list on the selected cell.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.ui.components.CircleColorCell
import beauty.makeup.cosmo.app.ui.components.MultipleColorCell
import beauty.makeup.cosmo.app.ui.components.NoneColorIcon
import beauty.makeup.cosmo.app.ui.components.NoneEyeColorIcon
import beauty.makeup.cosmo.app.ui.components.NoneSquareColorIcon
import beauty.makeup.cosmo.app.ui.components.PatternImage
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.makeup.eyeshadow.EyeShadowColorChoice
import beauty.makeup.cosmo.app.utils.ext.scrollToCenteredItem
import com.renvivel.perfectlib.PerfectEffect
import palette.PaletteListener

@Composable
fun ProductPalette(
    uiState: EditViewState<*>,
    paletteListener: PaletteListener,
    onEyeShadowProductSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // "NONE" stands for no selection and is the value the leading none cell compares against, so a
    // null selected SKU highlights that cell.
    var selectedItemGuId = uiState.selectedSku?.guid ?: "NONE"
    val effect = uiState.selectedTool?.makeupEffect?.effect
    val isEyeshadow = effect == PerfectEffect.EYESHADOW
    val isLip = effect == PerfectEffect.LIPSTICK
    // Lipstick falls back to the applied makeup id when no SKU is selected
    if (isLip && selectedItemGuId == "NONE") {
        selectedItemGuId = uiState.makeupId ?: "NONE"
    }
    val state = rememberLazyListState()
    // takeIf turns an empty SKU list into null, so the list then shows only the none cell and the
    // scroll effect returns early.
    val products = uiState.selectedMakeup?.product?.skus?.takeIf { it.isNotEmpty() }
    val palette = uiState.selectedMakeup?.product?.palettes
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isEyeshadow) {
            EyeShadowColorChoice(uiState.productInfo.value, uiState.products.value, onEyeShadowProductSelect, Modifier.padding(horizontal = 12.dp))
            VerticalDivider(modifier = Modifier.height(30.dp).width(1.dp))
        }
        LazyRow(
            state = state,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The none cell is always list item 0, which shifts every SKU's list position up by
            // one; the scroll step below relies on this offset.
            item {
                val selected = "NONE" == selectedItemGuId
                // The cell shape follows the effect: square for eyeshadow, eye-shaped for eye
                // colour, and round otherwise. All three call onDismiss.
                when (effect) {
                    PerfectEffect.EYESHADOW -> {
                        NoneSquareColorIcon(selected = selected, onClick = paletteListener::onDismiss)
                    }

                    PerfectEffect.EYE_COLOR -> {
                        NoneEyeColorIcon(selected = selected, onClick = { paletteListener.onDismiss() })
                    }

                    else -> {
                        NoneColorIcon(selected = selected, onClick = paletteListener::onDismiss)
                    }
                }
            }
            itemsIndexed(products ?: emptyList()) { index, product ->
                if (effect == PerfectEffect.EYE_COLOR) {
                    // Eye colour SKUs show a thumbnail instead of palette colours and pass a null
                    // palette guid, so they render even when no palette sits at their index.
                    PatternImage(
                        thumbnail = product.thumbnailUrl,
                        selected = product.guid == selectedItemGuId,
                        onClick = { paletteListener.onSkuSelected(product, null) },
                    )
                } else {
                    // SKUs and palettes are paired by position, so SKU index 2 takes palettes[2].
                    // A SKU with no palette, or no colours, at its index renders no cell.
                    val item = palette?.getOrNull(index)?.takeIf { it.colors.isNotEmpty() }
                    item?.let {
                        val colors = it.colors
                        // Eyeshadow shows all of the palette's colours in one cell, while other
                        // effects show only the first. The takeIf above ensures first() has a
                        // colour to return.
                        if (effect == PerfectEffect.EYESHADOW) {
                            MultipleColorCell(
                                product,
                                colors,
                                isSelected = product.guid == selectedItemGuId,
                                onSelect = { sku ->
                                    paletteListener.onSkuSelected(sku, it.guid)
                                },
                            )
                        } else {
                            CircleColorCell(
                                product,
                                colors.first(),
                                isSelected = product.guid == selectedItemGuId,
                                onSelect = { sku ->
                                    paletteListener.onSkuSelected(sku, it.guid)
                                },
                            )
                        }
                    }
                }
            }
        }
        // Keyed on effect only, so it runs on first composition and when the tool changes, not
        // when the selection changes. For example, a selected SKU at index 3 scrolls to item 4. If
        // no guid matches, indexOfFirst gives -1 and the target is 0, the none cell.
        LaunchedEffect(effect) {
            val list = products ?: return@LaunchedEffect
            val index = list.indexOfFirst { it.guid == selectedItemGuId }
            state.scrollToCenteredItem(index + 1)
        }
    }
}
