/*
 * Watches three user flags and, once they all allow it, shows the rewarded rating dialog for a
 * listed filter, then logs a view event.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun AiPhotoEditViewModel.collectRewardedRatingDialogVisibility() {
    // A non-null prioritized value counts as set, and distinctUntilChanged keeps repeated true
    // results from reopening the dialog.
    combine(
        userRepository.appCheckedPro,
        userRepository.consentGivenForAnomaliesFlow,
        userRepository.prioritizedUserInterestFlow,
    ) { appChecked, consentGiven, prioritized ->
        rewardedRatingVisible(appChecked, consentGiven, prioritized != null)
    }.distinctUntilChanged().collect { show ->
        if (!show) return@collect
        // The rating popup is only offered for the listed filters.
        if ((uiState.value.findSelectedFilter()?.id ?: "") !in DefaultAiFilters.filterIds) return@collect
        // The selected filter is read again after this pause, so the logged id can differ from the
        // checked one.
        delay(500)
        _state.value = uiState.value.copy(
            showRewardedRatingDialog = true,
        )
        analytics.logEvent("ratingPopupView", "source" to "editor", "filter" to uiState.value.findSelectedFilter()?.id)
    }
}
