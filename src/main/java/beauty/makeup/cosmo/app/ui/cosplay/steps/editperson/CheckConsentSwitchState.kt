/*
 * Shakes the consent switch while anomaly consent is missing, and starts its inactivity timer only
 * while the good/bad photos dialog is open.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun EditPersonViewModel.checkConsentSwitchState() {
    if (uiState.value.isConsentGivenForAnomalies.not()) {
        uiState.update { state ->
            state.copy(consentSwitchShakeState = ShakeState(true))
        }

        if (uiState.value.activeDialog == UploadState.GoodBadPhotosState.INSTANCE) {
            // The job is kept in generateJob, so later code can reach or cancel this timer.
            generateJob = viewModelScope.launch {
                startInactivityTimerForConsentSwitchCoroutine()
            }
        }
    }
}
