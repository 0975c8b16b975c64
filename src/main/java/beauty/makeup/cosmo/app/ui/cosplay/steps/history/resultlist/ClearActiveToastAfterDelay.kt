/*
 * Waits 1.5 seconds, then resets the toast to SaveNoneState, the same value ResultListUiState
 * starts with, so any toast being shown disappears.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import beauty.makeup.cosmo.app.ui.components.SaveState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun ResultListViewModel.clearActiveToastAfterDelay() {
    delay(1500)
    mutableUiState.update { state ->
        state.copy(activeToastState = SaveState.SaveNoneState)
    }
}
