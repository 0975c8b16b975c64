/*
 * Keeps the user's country string in a Preferences DataStore. The country flow reads it on each
 * collection and emits null until setUserCountry has stored a value.
 */
package beauty.makeup.cosmo.app.data.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import beauty.makeup.cosmo.app.data.user.CountryPreferences.countryKey

private val Context.countryDataStore by CountryPreferences.countryDataStore

@Singleton
class CountryDataSource
@Inject
constructor(
    context: Context
) {

    val dataStore = context.countryDataStore

    // This flow emits again after each edit to this DataStore.
    val country: Flow<String?> =
        dataStore.data.map { preferences ->
            preferences[countryKey]
        }

    suspend fun setUserCountry(country: String) {
        dataStore.edit { preferences ->
            preferences[countryKey] = country
        }
    }

}
