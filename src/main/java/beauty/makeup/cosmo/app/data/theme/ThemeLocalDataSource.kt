/*
 * Stores a dark-theme flag in a Preferences DataStore and exposes it as a hot StateFlow collected
 * eagerly in the application scope. setDark writes the key, and the change reaches isDark through
 * the DataStore's data stream.
 */
package beauty.makeup.cosmo.app.data.theme

import android.content.Context
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import beauty.makeup.cosmo.app.data.theme.ThemePreferences.isDarkKey

private val Context.themeDataStore by ThemePreferences.dataStore

@Singleton
class ThemeLocalDataSource
@Inject
constructor(
    private val context: Context,
    applicationScope: CoroutineScope
) {

    // A missing key reads as dark, and the initial value true covers the time before the first
    // read.
    val isDark: StateFlow<Boolean> =
        context.themeDataStore.data.map { preferences ->
            preferences[isDarkKey] ?: true
        }.stateIn(applicationScope, SharingStarted.Eagerly, true)

    suspend fun setDark(isDark: Boolean) {
        context.themeDataStore.edit { preferences ->
            preferences[isDarkKey] = isDark
        }
    }
}
