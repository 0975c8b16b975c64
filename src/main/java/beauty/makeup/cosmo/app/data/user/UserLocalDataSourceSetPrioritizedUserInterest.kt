/*
 * Stores the interest string, replacing any earlier one; an empty string is stored as given.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setPrioritizedUserInterest(
    preferences: MutablePreferences,
    interest: String
) {
    preferences[UserPreferences.prioritizedInterestKey] = interest
}
