package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.MapMerger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.SessionSettings

class SessionDataSource(
    context: Context,
    scope: CoroutineScope,
    private val sessionApi: SessionSettings?
) {

    private val dataStore: DataStore<Preferences> = context.sessionDataStore

    private val sessionFlag = MutableStateFlow(false)

    val sessionFlagFlow: StateFlow<Boolean> = sessionFlag

    init {
        scope.launch {
            // Migration runs before the increment. For example, an old count of 5 is copied in and
            // this launch then makes it 6.
            migrateSessionCount(this@SessionDataSource)
            incrementSessionCount()
            // Set only after the increment is written, so observers of sessionFlagFlow see the
            // count for this launch.
            sessionFlag.value = true
        }
    }

    private suspend fun incrementSessionCount() {
        dataStore.edit { prefs ->
            val count = prefs[sessionCount]
            // The first launch with no stored count starts at 1.
            if (count == null) {
                prefs[sessionCount] = 1L
            } else {
                prefs[sessionCount] = count + 1L
            }
        }
    }

    // A missing count is reported as the first session
    fun getSessionCount(): Flow<Long> {
        return dataStore.data.map { prefs ->
            prefs[sessionCount] ?: 1L
        }
    }

    fun getSessionData(): Flow<SessionData> {
        return getSessionCount().map { count ->
            SessionData(count, SessionHolder.sessionId)
        }
    }

    /**
     * Sends the "myFirstOpen" event through [server].
     * @param server Lambda expression to send the event.
     */
    suspend fun sendMyFirstOpenEvent(server: suspend (EventRequest) -> Unit) {
        val currentCount = getSessionCount().firstOrNull()
        // first open event will be triggered only once, so only for the first session
        if (currentCount == 1L) {
            val eventName = "myFirstOpen"
            val eventData = emptyMap<String, Any>()
            val payload = AnalyticsParamUtils.createPayload(eventName, "eventName", eventData, "eventData", "payload")
            val customProperties = LinkedHashMap<String, Any>()
            val mergedData = MapMerger.merge(
                customProperties,
                eventData,
                payload
            )
            // send it to the server
            server(EventRequest(eventName, customProperties, mergedData))
        }
    }

    // we migrate the session count from the old session storage to the new one only once
    companion object {
        private suspend fun migrateSessionCount(sut: SessionDataSource) {
            // Without a sessionApi no migration runs and the migrated flag stays unset.
            sut.sessionApi ?: return
            val migrated = sut.dataStore.data.map { prefs -> prefs[sessionMigrated] }.firstOrNull()
            if (migrated == true) return

            // A null old count returns before the migrated flag is written, so migration is tried
            // again on the next launch.
            val oldSessionCount = sut.sessionApi.getSessionCount() ?: return
            //if old session storage recorded more than one session, we migrate them to the new session storage
            if (oldSessionCount > 1) {
                sut.dataStore.edit { prefs ->
                    prefs[sessionCount] = oldSessionCount
                }
            }
            // Written even when nothing was copied, so an old count of 0 or 1 is never checked
            // again.
            sut.dataStore.edit { prefs ->
                prefs[sessionMigrated] = true
            }
        }
    }
}
