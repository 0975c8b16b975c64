/*
 * Sets the rate-dialog flag to true within the caller's edit transaction.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setRateDialogDisplayedDisplayed(preferences: MutablePreferences) {
    preferences[UserPreferences.rateDialogDisplayedKey] = true
}
