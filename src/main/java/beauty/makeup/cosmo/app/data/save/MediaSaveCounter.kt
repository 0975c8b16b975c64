/*
 * Keeps a persistent count of saved media in a Preferences DataStore under countKey. getCount
 * reads one snapshot and treats a missing key as 0, while increase adds one and returns the
 * updated preferences.
 */
package beauty.makeup.cosmo.app.data.save

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import beauty.makeup.cosmo.app.data.save.MediaSaveCounterStore.countKey

private val Context.dataStore by MediaSaveCounterStore.dataStore

@Singleton
class MediaSaveCounter @Inject constructor(
    private val context: Context
){
    suspend fun getCount(): Int {
        return context.dataStore.data
            .map { preferences ->
                preferences[countKey]
            }
            .first() ?: 0
    }

    suspend fun increase(): Preferences {
        // DataStore runs edit as one atomic read-modify-write, so concurrent calls each add
        // exactly one; the first call writes 1.
        return context.dataStore.edit { settings ->
            val currentCounterValue = settings[countKey] ?: 0
            settings[countKey] = currentCounterValue + 1
        }
    }
}
