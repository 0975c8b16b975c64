/*
 * Overwrites the looks-menu key with the given string; its suspend (MutablePreferences) -> Unit
 * type fits a DataStore edit transform.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.MutablePreferences

internal class SetLooksMenuItemsEdit(private val menuItems: String) : suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    preferences[PreferencesStore.looksMenuItemsKey] = menuItems
  }
}
