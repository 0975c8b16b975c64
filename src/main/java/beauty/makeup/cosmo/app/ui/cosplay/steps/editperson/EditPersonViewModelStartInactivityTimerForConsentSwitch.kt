/*
 * Waits 10 s in analytics session 1 or 6 s in any other session, then starts a consent switch
 * check and flips timerRestarted in the UI state.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal suspend fun EditPersonViewModel.startInactivityTimerForConsentSwitchCoroutine() {
    // Suspends until the analytics session data emits at least one value.
    val sessionData = EventBoxFacade.sessionData.first()

    // The first session waits longer before the consent switch is re-checked
    val isFirstActivity = sessionData.sessionNumber.toInt() == 1

    val delayTime: Long =
        if (isFirstActivity) {
            10000
        } else {
            6000
        }

    delay(delayTime)

    // Launched as its own coroutine, so the state flip below does not wait for the check.
    viewModelScope.launch {
        checkConsentSwitchState()
    }

    // Toggling always yields a value unequal to the old one, so collectors see every restart.
    uiState.update { currentUiState ->
        currentUiState.copy(
            timerRestarted = !currentUiState.timerRestarted,
        )
    }
}
