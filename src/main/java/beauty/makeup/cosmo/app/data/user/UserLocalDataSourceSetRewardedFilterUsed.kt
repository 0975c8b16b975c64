/*
 * Sets the rewarded-filter flag to true; nothing here resets it to false.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setRewardedFilterUsed(preferences: MutablePreferences) {
    preferences[UserPreferences.rewardedFilterUsedKey] = true
}
