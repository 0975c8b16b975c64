/*
 * Persists four subscription values in a Preferences DataStore and reads them back as flows. Each
 * setter runs its own atomic edit and returns the Preferences snapshot that results from it. Each
 * getter maps the shared data stream down to one key, and yields null until that key has been
 * written. A setter and its getter use the same key function, so reads see what writes stored.
 */
package beauty.makeup.cosmo.app.data.paywall

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every access goes through one DataStore instance for this file name.
 */
private val Context.dataStore by preferencesDataStore(name = "subscription-info")

/**
 * The key is rebuilt on each call, but keys compare by name and type, so every call addresses the
 * same entry.
 */
private fun clientDeviceTokenKey() = stringPreferencesKey("client_device_token")

private fun proCountKey() = intPreferencesKey("pro_count")

private fun proProductKey() = stringPreferencesKey("pro_product")

private fun proStateKey() = doublePreferencesKey("pro_state")

@Singleton
class SubscriptionInfo @Inject constructor(
    private val context: Context
) {
    suspend fun setClientDeviceToken(token: String): Preferences {
        // The edit suspends until the change is written to disk; if the write fails, the exception
        // propagates and nothing is stored.
        return context.dataStore.edit { userPreferences ->
            userPreferences[clientDeviceTokenKey()] = token
        }
    }

    suspend fun setProCount(count: Int): Preferences {
        return context.dataStore.edit { userPreferences ->
            userPreferences[proCountKey()] = count
        }
    }

    suspend fun setProProduct(token: String): Preferences {
        return context.dataStore.edit { userPreferences ->
            userPreferences[proProductKey()] = token
        }
    }

    suspend fun setProState(statusCode: Double): Preferences {
        return context.dataStore.edit { userPreferences ->
            userPreferences[proStateKey()] = statusCode
        }
    }

    // Read the current preferences
    fun getClientDeviceToken(): Flow<String?> = context.dataStore.data.map { userPreferences ->
        userPreferences[clientDeviceTokenKey()]
    }

    // Emits on a change to any key in this store, so the same count can repeat unless collectors
    // deduplicate.
    fun getProCount(): Flow<Int?> = context.dataStore.data.map { userPreferences ->
        userPreferences[proCountKey()]
    }

    fun getProProduct(): Flow<String?> = context.dataStore.data.map { userPreferences ->
        userPreferences[proProductKey()]
    }

    fun getProState(): Flow<Double?> = context.dataStore.data.map { userPreferences ->
        userPreferences[proStateKey()]
    }
}
