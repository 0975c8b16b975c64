/*
 * Keeps a paywall view count in a Preferences DataStore under countKey: getCount reads it and
 * increase increments it inside an atomic edit.
 */
package beauty.makeup.cosmo.app.data.paywall

import android.content.Context
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton
import beauty.makeup.cosmo.app.data.paywall.PaywallViewCounterStore.countKey

private val Context.dataStore by PaywallViewCounterStore.dataStore

@Singleton
class PaywallViewCounter @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Takes one snapshot with first(), and a missing key reads as 0.
     */
    suspend fun getCount(): Int = context.dataStore.data
        .map { preferences ->
            preferences[countKey]
        }
        .first() ?: 0

    suspend fun increase() = context.dataStore.edit { preferences ->
        val currentCount = preferences[countKey] ?: 0
        preferences[countKey] = currentCount + 1
    }
}
