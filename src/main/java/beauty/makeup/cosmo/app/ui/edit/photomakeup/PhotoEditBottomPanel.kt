/*
 * Draws the photo editor's bottom card from uiState.selectedEditMethodology. Looks show LookList,
 * makeup shows its sub-menu above MakeupListWithActionMenu, and sculpt shows the face part list
 * above the reshape sub-menu. Item taps go through handler objects built from the item callback,
 * with onProEffectClick or analytics where needed. Apply and cancel are wrapped in actions, which
 * for looks and sculpt are bound to the category's SeModule. For looks and sculpt a
 * ModuleActionMenu, titled with the category's string, follows the category content inside the
 * same card.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.ModuleActionMenu
import beauty.makeup.cosmo.app.ui.edit.look.LookList
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupListWithActionMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupSubMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.seModule
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapePartList
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSubMenu
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import palette.PaletteListener

/**
 * Bottom card for the selected edit category: the category's list and sub-menu, and the
 * apply/cancel menu (makeup has its own inside its list). Nothing is drawn inside the card when no
 * category is selected.
 */
@Composable
fun PhotoEditBottomPanel(
    uiState: PhotoEditUiState,
    onLookItemClick: (LookEffectInfo) -> Unit,
    onProEffectClick: () -> Unit,
    onApplyClick: (SeModule) -> Unit,
    onCancelClick: (SeModule) -> Unit,
    paletteListener: PaletteListener,
    patternListener: (String) -> Unit,
    onPatternTabClick: () -> Unit,
    onEyeShadowProductSelect: (productIndex: Int) -> Unit,
    onLipstickPatternSelect: (textureId: String) -> Unit,
    tooltipDisplayed: (tooltip: MakeupTooltip) -> Unit,
    analytics: Analytics,
    onMakeupItemClick: (MakeupEffect) -> Unit,
    selectedMenuItemTextId: MutableIntState,
    onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    onReshapePartItemClick: (ReshapePart) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once into a local val, so the when and the action-menu check below see the same
    // category, and smart casts give access to effect and part.
    val editMethodology = uiState.selectedEditMethodology
    // Only the two top corners are rounded.
    CosmoCard(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        when (editMethodology) {
            is EditCategory.LooksCategory -> {
                // Remembered on both callbacks, so the handler is only rebuilt when a callback
                // instance changes.
                val lookClickHandler = remember(onLookItemClick, onProEffectClick) {
                    LookEffectClickHandler(onLookItemClick, onProEffectClick)
                }
                LookList(uiState.lookList.value, uiState.selectedLook.value, lookClickHandler)
            }

            is EditCategory.MakeupCategory -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The sub-menu (palette, patterns) shows once an effect of the list is chosen.
                    MakeupSubMenu(
                        uiState,
                        paletteListener,
                        patternListener,
                        onPatternTabClick,
                        onEyeShadowProductSelect,
                        onLipstickPatternSelect,
                        tooltipDisplayed,
                        isVisible = editMethodology.effect != null,
                    )
                    // Unlike the looks and sculpt actions below, these wrap onApplyClick and
                    // onCancelClick with no module bound here.
                    val applyAction = remember(onApplyClick) { ApplyMakeupAction(onApplyClick) }
                    val cancelAction = remember(onCancelClick) { CancelMakeupAction(onCancelClick) }
                    // The list gets the current intValue while the click handler gets the
                    // MutableIntState itself; reading intValue here makes the list recompose when
                    // that state changes.
                    MakeupListWithActionMenu(
                        uiState.makeupList.value,
                        uiState.appliedEffectCache,
                        MakeupEffectClickHandler(analytics, onMakeupItemClick, onProEffectClick, selectedMenuItemTextId),
                        selectedMenuItemTextId.intValue,
                        applyAction,
                        cancelAction,
                    )
                }
            }

            is EditCategory.SculptCategory -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // This part handler is made anew on every recomposition, unlike the remembered
                    // item handler below.
                    ReshapePartList(uiState, ReshapePartClickHandler(analytics, onReshapePartItemClick))
                    val reshapeItemHandler = remember(onReshapeItemClick, onProEffectClick) {
                        ReshapeItemClickHandler(onReshapeItemClick, onProEffectClick)
                    }
                    // The item row shows once a face part is chosen.
                    ReshapeSubMenu(uiState, reshapeItemHandler, editMethodology.part != null)
                }
            }

            // With no category the card is still drawn, only empty, and the action menu below is
            // skipped as well.
            null -> {}
        }
        // Looks and sculpt share the module action menu; makeup has its own above.
        if (editMethodology != null && editMethodology !is EditCategory.MakeupCategory) {
            // Only non-null looks or sculpt categories get here, so a module is always available
            // to bind into the actions.
            val module = editMethodology.seModule
            val textId = when (editMethodology) {
                is EditCategory.LooksCategory -> R.string.edit_main_menu_looks
                is EditCategory.MakeupCategory -> R.string.edit_main_menu_makeup
                is EditCategory.SculptCategory -> R.string.edit_main_menu_reshape
            }
            // Keyed on the module too, so apply and cancel always act on the current module.
            val applyAction = remember(onApplyClick, module) { ApplySeModuleAction(onApplyClick, module) }
            val cancelAction = remember(onCancelClick, module) { CancelSeModuleAction(onCancelClick, module) }
            // Placed after the category content, so it sits below the list inside the card.
            ModuleActionMenu(
                titleResId = textId,
                onApplyClick = applyAction,
                onCancelClick = cancelAction,
            )
        }
    }
}
