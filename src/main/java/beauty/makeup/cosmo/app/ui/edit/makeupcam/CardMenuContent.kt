package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.ui.edit.StateHelper
import beauty.makeup.cosmo.app.ui.edit.look.LookList
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupList
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupSubMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.isMakeupCamSelection
import beauty.makeup.cosmo.app.ui.edit.makeup.selectedReshapeEffect
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapePartList
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSubMenuForCam
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import com.renvivel.perfectlib.SkuInfo

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import palette.PaletteListener

/**
 * Chooses the card body from the selected tool category. Categories not matched below render
 * nothing.
 */
@Composable
internal fun ColumnScope.CardMenuContent(
    uiState: MakeupCamUiState,
    onLookItemClick: (LookEffectInfo) -> Unit,
    onSubMenuBack: () -> Unit,
    displayProFeatureTooltip: MutableState<Boolean>,
    toastJob: Ref.ObjectRef<Job>,
    coroutineScope: CoroutineScope,
    displayedLookProTooltipList: SnapshotStateList<String>,
    patternListener: (String) -> Unit,
    onPatternTabClick: () -> Unit,
    onEyeShadowProductSelect: (position: Int) -> Unit,
    onLipstickPatternSelect: (productId: String) -> Unit,
    tooltipDisplayed: (tooltip: MakeupTooltip) -> Unit,
    expandedState: MutableState<Boolean>,
    paletteListener: PaletteListener,
    analytics: Analytics,
    onMakeupItemClick: (MakeupEffect) -> Unit,
    selectedMenuItemTextId: MutableIntState,
    onReshapePartItemClick: (ReshapePart) -> Unit,
    onReshapeItemClick: (effectItem: ReshapeEffectItem) -> Unit
) {
    // selectedTool is smart cast in each branch, so the sculpt branch can read reshapeEffect
    // directly.
    when (val selectedTool = uiState.selectedTool) {
        is EditCategory.LooksCategory -> {
            val lookList by uiState.lookList
            val selectedLook by uiState.selectedLook
            LookList(
                lookList = lookList,
                selectedLookEffect = selectedLook,
                onLookItemClick = onLookItemClick,
                shouldDisplayRecommendation = true,
                onTooltipClick = remember(onSubMenuBack) {
                    lookTooltipHandler(onSubMenuBack, displayProFeatureTooltip)
                }
            )

            // Keyed on the look value, so the pro tooltip check runs again each time a different
            // look is selected.
            LaunchedEffect(uiState.selectedLook.value) {
                showLookProTooltip(
                    uiState = uiState,
                    toastJob = toastJob,
                    coroutineScope = coroutineScope,
                    displayedLookProTooltipList = displayedLookProTooltipList,
                    displayProFeatureTooltip = displayProFeatureTooltip
                )
            }
        }

        is EditCategory.MakeupCategory -> {
            Column {
                val makeupList by uiState.makeupList
                val mutableAppliedEffectCache = uiState.appliedEffectCache
                // This handler is not remembered, so it is rebuilt on every recomposition and
                // always sees the current state.
                val onMakeupItemClick =
                    makeupItemClickHandler(
                        analytics,
                        onMakeupItemClick,
                        toastJob,
                        coroutineScope,
                        selectedMenuItemTextId,
                        uiState,
                        displayProFeatureTooltip
                    )

                val onMakeupDismiss = remember(onSubMenuBack) {
                    makeupDismissHandler(onSubMenuBack, displayProFeatureTooltip)
                }

                // The sub menu is composed only for a makeup cam selection. The makeup list is
                // always shown.
                if (uiState.selectedTool.isMakeupCamSelection()) {
                    MakeupSubMenu(
                        uiState,
                        object : PaletteListener {
                            // The wrapper hides the pro tooltip before passing the SKU on.
                            // Dismissal is passed through unchanged.
                            override fun onSkuSelected(skuInfo: SkuInfo, styleId: String?) {
                                displayProFeatureTooltip.value = false
                                paletteListener.onSkuSelected(skuInfo, styleId)
                            }

                            override fun onDismiss() {
                                paletteListener.onDismiss()
                            }
                        },
                        patternListener,
                        onPatternTabClick = onPatternTabClick,
                        displayEyeShadowOrientationSelect = onEyeShadowProductSelect,
                        onLipstickPatternSelect,
                        tooltipDisplayed,
                        displayProductColorPalette = StateHelper.isPaletteAvailable(uiState) && expandedState.value
                    )
                }
                MakeupList(
                    makeupList,
                    mutableAppliedEffectCache,
                    onMakeupItemClick,
                    onMakeupTabCancel = onMakeupDismiss,
                    selectedMakeupCamItemId = selectedMenuItemTextId.intValue,
                )
            }
        }

        is EditCategory.SculptCategory -> {
            Column {
                ReshapePartList(
                    uiState,
                    onClick = reshapePartClickHandler(analytics, onReshapePartItemClick)
                )

                ReshapeSubMenuForCam(
                    uiState,
                    onClick = reshapeItemClickHandler(
                        onReshapeItemClick,
                        toastJob,
                        coroutineScope,
                        uiState,
                        selectedMenuItemTextId,
                        displayProFeatureTooltip
                    ),
                    displayProductColorPalette = selectedTool.reshapeEffect != null && expandedState.value,
                    onReshapeTabCancel = remember(onSubMenuBack) {
                        reshapeBackHandler(onSubMenuBack, displayProFeatureTooltip)
                    }
                )

                // Shows the pro tooltip when the selected reshape effect is not free
                LaunchedEffect(uiState.selectedTool.selectedReshapeEffect()) {
                    // The selection is read again here so the lookup uses the value that started
                    // this run of the effect.
                    val options = uiState.selectedTool.selectedReshapeEffect()
                    val reshapeEffectItem =
                        if (options == null) {
                            null
                        } else {
                            // A null parts list, or no item with the selected effect, gives null
                            // and so no tooltip. The sequence stops at the first match.
                            uiState.reshapeParts.value?.asSequence()
                                ?.flatMap { it.items }
                                ?.firstOrNull { it.effect == options.effect }
                        }
                    // Only paid effects get a tooltip. A missing item or a Free one leaves any
                    // earlier tooltip job running.
                    if (reshapeEffectItem != null && reshapeEffectItem.proType != ProType.Free) {
                        // The tooltip jobs share one holder, so cancelling first keeps at most one
                        // tooltip coroutine alive when the selection changes quickly.
                        toastJob.element?.cancel()
                        toastJob.element = coroutineScope.launch {
                            showReshapeProTooltip(
                                reshapeEffectItem,
                                uiState,
                                displayProFeatureTooltip
                            )
                        }
                    }
                }
            }
        }

        else -> Unit
    }
}
