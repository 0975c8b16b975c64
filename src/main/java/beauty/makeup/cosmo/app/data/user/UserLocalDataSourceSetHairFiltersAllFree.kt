/*
 * Writes the given Boolean to the hair-filters key, so callers can set or clear it.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setHairFiltersAllFree(
    preferences: MutablePreferences,
    isAllFree: Boolean
) {
    preferences[UserPreferences.allHairFiltersFreeKey] = isAllFree
}
