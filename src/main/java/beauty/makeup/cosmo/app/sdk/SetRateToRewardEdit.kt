/*
 * Stores the rate-to-reward flag, replacing any earlier value; its suspend (MutablePreferences) ->
 * Unit type fits a DataStore edit transform.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.MutablePreferences

internal class SetRateToRewardEdit(private val enable: Boolean) : suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    preferences[PreferencesStore.isRateToRewardEnableKey] = enable
  }
}
