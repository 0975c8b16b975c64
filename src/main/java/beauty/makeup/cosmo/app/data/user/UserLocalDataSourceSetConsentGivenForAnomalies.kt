/*
 * Records anomaly consent as true inside the caller's edit and never clears it.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setConsentGivenForAnomalies(preferences: MutablePreferences) {
    preferences[UserPreferences.consentGivenForAnomaliesKey] = true
}
