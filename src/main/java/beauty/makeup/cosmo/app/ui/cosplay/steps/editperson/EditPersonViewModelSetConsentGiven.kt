/*
 * Takes the anomalies consent flow's first value and records consent only when that value is
 * false, so existing consent is not written again.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import kotlinx.coroutines.flow.first

internal suspend fun EditPersonViewModel.setConsentGivenCoroutine() {
    val consentGiven = userRepository.consentGivenForAnomaliesFlow.first()
    if (!consentGiven) {
        userRepository.setConsentGivenForAnomalies()
    }
}
