/*
 * Reads the session count stored as an Int in a preferences DataStore file and gives it to the
 * analytics library as a Long through SessionSettings.
 */
package beauty.makeup.cosmo.app.init

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.SessionSettings

class CosmoSessionDataMigration(
  private val context: Context
) : SessionSettings {
  override suspend fun getSessionCount(): Long? {
    // first() reads the current snapshot once, and an unset key yields null.
    return context.dataStore.data.map { it[count] }.first()?.toLong()
  }
}

private val Context.dataStore by preferencesDataStore("session-counter")

private val count = intPreferencesKey("count")
