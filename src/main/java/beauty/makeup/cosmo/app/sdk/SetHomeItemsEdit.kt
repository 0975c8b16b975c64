/*
 * Overwrites the home-items key with the given string; its suspend (MutablePreferences) -> Unit
 * type fits a DataStore edit transform.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.MutablePreferences

internal class SetHomeItemsEdit(private val content: String) : suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    preferences[PreferencesStore.homeItemsKey] = content
  }
}
