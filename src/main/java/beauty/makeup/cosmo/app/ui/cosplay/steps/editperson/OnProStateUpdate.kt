/*
 * Stores the latest pro and rate-dialog flags in the UI state, first resuming the pending action
 * when a pro user arrives mid-processing on first load.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun EditPersonViewModel.onProStateUpdate(
    isPro: Boolean,
    rateDialogDisplayed: Boolean
) {
    // All three flags must be true; the action button call is launched, so the state update below
    // does not wait for it.
    if (isProcessing && isPro && isFirstLoad) {
        viewModelScope.launch {
            onActionButton(
                isHistoryClick = null,
                cosplayShowcases = null
            )
        }
    }
    uiState.update { state ->
        state.copy(isPro = isPro, rateDialogDisplayed = rateDialogDisplayed)
    }
}
