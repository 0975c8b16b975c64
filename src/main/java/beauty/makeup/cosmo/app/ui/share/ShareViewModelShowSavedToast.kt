/*
 * Shows the saved toast by setting activeToastState to SavedState, then resets it to SaveNoneState
 * in the same viewModelScope coroutine.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.ui.components.SaveState.SaveNoneState
import beauty.makeup.cosmo.app.ui.components.SaveState.SavedState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun ShareViewModel.showSavedToastCoroutine() {
  viewModelScope.launch {
    uiState.update { it.copy(activeToastState = SavedState) }
    // Suspends without blocking, so the toast stays visible for 1500 ms.
    delay(1500)
    uiState.update { it.copy(activeToastState = SaveNoneState) }
  }
}
