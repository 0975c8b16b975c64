/*
 * Renders the makeup camera's bottom card and picks its content from the selected tool: a look
 * list, a makeup list with its palette and pattern sub menu, or a reshape part list with its
 * effect sub menu. MakeupCamSubMenu creates a coroutine scope and a job holder and hands them,
 * with the screen-owned tooltip flag, to CardMenuContent. There, click handlers and effects share
 * these three values. User actions flow back out through the caller's callbacks. In the sculpt
 * branch, a non-free reshape effect cancels whatever job the holder has and launches a new one in
 * the shared scope.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.edit.look.LookList
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupList
import beauty.makeup.cosmo.app.ui.edit.makeup.MakeupSubMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.reshapeEffect
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapePartList
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSubMenu
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import com.renvivel.perfectlib.SkuInfo

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import palette.PaletteListener

/**
 * The makeup camera's sub menu: a card holding the list of the selected category. The pro
 * feature tooltip's visibility is the screen's; the job that shows it is this menu's.
 */
@Composable
fun MakeupCamSubMenu(
    uiState: MakeupCamUiState,
    selectedMenuItemTextId: MutableIntState,
    displayedLookProTooltipList: SnapshotStateList<String>,
    onLookItemClick: (LookEffectInfo) -> Unit,
    onMakeupItemClick: (MakeupEffect) -> Unit,
    onReshapePartItemClick: (ReshapePart) -> Unit,
    onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    patternListener: (String) -> Unit,
    onPatternTabClick: () -> Unit,
    paletteListener: PaletteListener,
    onEyeShadowProductSelect: (Int) -> Unit,
    onLipstickPatternSelect: (String) -> Unit,
    tooltipDisplayed: (MakeupTooltip) -> Unit,
    analytics: Analytics,
    expanded: Boolean,
    onBack: () -> Unit,
    displayProFeatureTooltip: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    // This scope belongs to the composition, so coroutines launched in it are cancelled when this
    // menu leaves composition. They are not cancelled when a LaunchedEffect below restarts, which
    // lets a tooltip job outlive the effect that started it.
    val coroutineScope = rememberCoroutineScope()
    // A plain mutable holder kept across recompositions by remember. It is not snapshot state, so
    // assigning its element does not cause recomposition. The looks, makeup and sculpt branches
    // all receive this same holder.
    val toastJob = remember { Ref.ObjectRef<Job?>() }
    // Only the two top corners are rounded.
    CosmoCard(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        // The column scope of the card is the receiver, so the chosen list and sub menu stack
        // vertically inside the card.
        CardMenuContent(
            uiState = uiState,
            onLookItemClick = onLookItemClick,
            onSubMenuBack = onBack,
            displayProFeatureTooltip = displayProFeatureTooltip,
            toastJob = toastJob,
            coroutineScope = coroutineScope,
            displayedLookProTooltipList = displayedLookProTooltipList,
            patternListener = patternListener,
            onPatternTabClick = onPatternTabClick,
            onEyeShadowProductSelect = onEyeShadowProductSelect,
            onLipstickPatternSelect = onLipstickPatternSelect,
            tooltipDisplayed = tooltipDisplayed,
            expanded = expanded,
            paletteListener = paletteListener,
            analytics = analytics,
            onMakeupItemClick = onMakeupItemClick,
            selectedMenuItemTextId = selectedMenuItemTextId,
            onReshapePartItemClick = onReshapePartItemClick,
            onReshapeItemClick = onReshapeItemClick,
        )
    }
}

@Composable
internal fun ColumnScope.CardMenuContent(
    uiState: MakeupCamUiState,
    onLookItemClick: (LookEffectInfo) -> Unit,
    onSubMenuBack: () -> Unit,
    displayProFeatureTooltip: MutableState<Boolean>,
    toastJob: Ref.ObjectRef<Job?>,
    coroutineScope: CoroutineScope,
    displayedLookProTooltipList: SnapshotStateList<String>,
    patternListener: (String) -> Unit,
    onPatternTabClick: () -> Unit,
    onEyeShadowProductSelect: (position: Int) -> Unit,
    onLipstickPatternSelect: (productId: String) -> Unit,
    tooltipDisplayed: (tooltip: MakeupTooltip) -> Unit,
    expanded: Boolean,
    paletteListener: PaletteListener,
    analytics: Analytics,
    onMakeupItemClick: (MakeupEffect) -> Unit,
    selectedMenuItemTextId: MutableIntState,
    onReshapePartItemClick: (ReshapePart) -> Unit,
    onReshapeItemClick: (effectItem: ReshapeEffectItem) -> Unit
) {
    // The subject is bound to a val so each branch can use the tool's own properties, such as
    // effect or reshapeEffect, after the type check.
    when (val selectedTool = uiState.selectedTool) {
        is EditCategory.LooksCategory -> {
            LookList(
                uiState.lookList.value,
                uiState.selectedLook.value,
                onLookItemClick,
                onSubMenuBackClick = remember(onSubMenuBack) {
                    // Keyed only on onSubMenuBack, so the same handler instance is reused across
                    // recompositions until that callback changes.
                    DismissProTooltipAndBack(onSubMenuBack, displayProFeatureTooltip)
                },
                fromCam = true,
            )

            // Restarts whenever the selected look value changes; the previous run is cancelled
            // first. For example, choosing look A and then look B runs the handler twice, once per
            // selection. The handler object is built and invoked at once inside the effect.
            LaunchedEffect(uiState.selectedLook.value) {
                ProTooltipToastHandler(
                    uiState,
                    toastJob,
                    coroutineScope,
                    displayedLookProTooltipList,
                    displayProFeatureTooltip,
                )()
            }
        }

        is EditCategory.MakeupCategory -> {
            Column {
                // Built anew on every recomposition of this column, unlike the dismiss handler
                // below, which is remembered.
                val makeupItemClick =
                    MakeupItemClickHandler(
                        analytics,
                        onMakeupItemClick,
                        toastJob,
                        coroutineScope,
                        selectedMenuItemTextId,
                        uiState,
                        displayProFeatureTooltip
                    )

                val onMakeupDismiss = remember(onSubMenuBack) {
                    DismissProTooltipAndBack(onSubMenuBack, displayProFeatureTooltip)
                }

                // The sub menu (palette, patterns) shows once an effect of the list is chosen and
                // the menu is expanded. The makeup list is always shown.
                MakeupSubMenu(
                    uiState,
                    object : PaletteListener {
                        // Wraps the caller's listener so that choosing a SKU also hides the pro
                        // feature tooltip before the selection is forwarded.
                        override fun onSkuSelected(skuInfo: SkuInfo, applyRequestSource: String?) {
                            displayProFeatureTooltip.value = false
                            paletteListener.onSkuSelected(skuInfo, applyRequestSource)
                        }

                        override fun onDismiss() {
                            // Dismissal is forwarded unchanged and leaves the tooltip flag as it
                            // is.
                            paletteListener.onDismiss()
                        }
                    },
                    patternListener,
                    onPatternTabClick,
                    onEyeShadowProductSelect,
                    onLipstickPatternSelect,
                    tooltipDisplayed,
                    isVisible = selectedTool.effect != null && expanded,
                )
                // Reading intValue here means a change to the selected menu text id recomposes
                // this part of the column.
                MakeupList(
                    uiState.makeupList.value,
                    uiState.appliedEffectCache,
                    makeupItemClick,
                    onMakeupDismiss,
                    selectedMenuItemTextId.intValue,
                )
            }
        }

        is EditCategory.SculptCategory -> {
            Column {
                // The part click handler gets only analytics and the callback; it does not touch
                // the tooltip flag or the job holder.
                ReshapePartList(
                    uiState,
                    ReshapePartClickHandler(analytics, onReshapePartItemClick),
                )

                // Its handler gets the same job holder, scope and tooltip flag as the makeup
                // branch, so the two branches act on one shared tooltip job.
                ReshapeSubMenu(
                    uiState,
                    ReshapeItemClickHandler(
                        onReshapeItemClick,
                        toastJob,
                        coroutineScope,
                        uiState,
                        selectedMenuItemTextId,
                        displayProFeatureTooltip
                    ),
                    isVisible = selectedTool.reshapeEffect != null && expanded,
                )

                // Shows the pro tooltip when the selected reshape effect is not free
                LaunchedEffect(uiState.selectedTool?.reshapeEffect) {
                    // The selected tool is read again when the effect runs. A null reshape effect
                    // means nothing is selected, and no tooltip job is started.
                    val options = uiState.selectedTool?.reshapeEffect
                    val reshapeEffectItem =
                        if (options == null) {
                            null
                        } else {
                            // Flattens every part's items lazily and stops at the first item whose
                            // effect equals the selected one. For example, with parts [Eyes: e1,
                            // e2] and [Nose: n1] and a selection matching n1, the result is n1. A
                            // null parts list gives null.
                            uiState.reshapeParts.value?.asSequence()
                                ?.flatMap { it.items }
                                ?.firstOrNull { it.effect == options.effect }
                        }
                    // Free items never start a tooltip job. Every other pro type does, once a
                    // matching item is found.
                    if (reshapeEffectItem != null && reshapeEffectItem.proType != ProType.Free) {
                        // Cancelling before reassigning stops the previous job in the holder, so
                        // an older tooltip job cannot keep running after a newer one replaces it.
                        // The call is skipped when the holder is empty.
                        toastJob.element?.cancel()
                        // The job is launched in the composition scope, not in this effect's
                        // scope. If the selection changes again, the effect restarts, but this job
                        // is stopped only by the next cancel or by the menu leaving composition.
                        toastJob.element = coroutineScope.launch {
                            // The update runs inside the launched job, so the cancel above ends it
                            // together with the job.
                            ReshapeTooltipUpdate(
                                reshapeEffectItem,
                                uiState,
                                displayProFeatureTooltip
                            ).update()
                        }
                    }
                }
            }
        }

        // With no tool selected, the card is left empty.
        null -> Unit
    }
}
