/*
 * Overwrites the stored location id with the given string within the caller's edit.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setUserLocationIdentifier(
    preferences: MutablePreferences,
    locationId: String
) {
    preferences[UserPreferences.userLocationIdKey] = locationId
}
