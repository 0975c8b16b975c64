/*
 * Composes the editor's bottom card only while the UI state reports a selected face, and wires the
 * filter picker and action menu to the caller's callbacks. Filter picks and cancels first collapse
 * open menus and tips, then forward. Category picks write the shared selected-tab state before
 * forwarding, so the analytics events logged later carry the latest tab. Apply is logged every
 * time and, with no active filter, falls back to leaving the module.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.getTitleResId
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.ModuleActionMenu
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter

/** Bottom card with the filter list and the apply/back menu, shown while a face is selected. */
@Composable
internal fun AnimatedVisibilityScope.BottomContentSlot(
    uiState: AiPhotoEditUiState,
    onFilterCancel: () -> Unit,
    selectedTabIdDelegate: MutableState<String?>,
    onCategorySelect: (String) -> Unit,
    onBackAttempt: () -> Unit,
    collapseAllMenusAndTips: () -> Unit,
    onFilterSelect: (V3Filter) -> Unit,
    analytics: Analytics,
    onApplyClick: () -> Unit,
    onBack: () -> Unit,
) {
    // With no selected face this composes nothing; resolveGender is then read with `!!`, so a null
    // gender here would throw.
    if (uiState.findSelectedFace() != null) {
        CosmoCard(
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        ) {
            // The itemClick event is logged after onFilterSelect and takes its category from
            // selectedTabIdDelegate, which onCategorySelect below keeps current.
            FiltersLayout(
                seModule = uiState.seModule,
                freeFilterId = uiState.freeFilterId,
                isUserPro = uiState.isUserPro,
                categories = uiState.categories,
                selectedFilterId = uiState.selectedFilterId,
                gender = uiState.resolveGender()!!,
                isRewardedEnabled = uiState.isRewardedEnabled,
                isRewardedEnabledForAll = uiState.isRewardedEnabledForAll,
                onFilterCancel = {
                    collapseAllMenusAndTips()
                    onFilterCancel()
                },
                onCategorySelect = { categoryId ->
                    selectedTabIdDelegate.value = categoryId
                    onCategorySelect(categoryId)
                },
                onFilterSelect = { filter ->
                    collapseAllMenusAndTips()
                    onFilterSelect(filter)
                    analytics.logEvent(
                        "itemClick",
                        "appModule" to AppModule.SUPER_EDITOR.id,
                        "module" to uiState.seModule?.id,
                        "item" to filter.id,
                        "category" to selectedTabIdDelegate.value,
                    )
                },
            )
            // A null seModule yields -1 for the title resource id.
            ModuleActionMenu(
                titleResId = uiState.seModule?.getTitleResId() ?: -1,
                onApplyClick = {
                    analytics.logEvent(
                        "moduleApplyClick",
                        "item" to uiState.selectedFilterId,
                        "appModule" to AppModule.SUPER_EDITOR.id,
                        "module" to uiState.seModule?.id,
                        "category" to selectedTabIdDelegate.value,
                    )
                    if (uiState.resolveActiveFilterId() != null) {
                        // The moduleApplyClick event has already been logged whichever branch
                        // runs.
                        onApplyClick()
                    } else {
                        // Example: with a module open but resolveActiveFilterId returning null,
                        // tapping apply logs the event and then behaves as onBack instead of
                        // applying.
                        onBack()
                    }
                },
                onCancelClick = { onBackAttempt() },
            )
        }
    }
}
