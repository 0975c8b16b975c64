package net.elvalia.analyticslib.eventbox

import android.content.Context
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import settings.AnalyticsSettings

interface EventSender {

    fun start()
    fun reset()

    fun getSessionId(): String
    suspend fun isSessionActive(): Boolean
    suspend fun isFirstSession(): Boolean
    fun getSessionData(): Flow<Any>

    fun getUserId(): Flow<Any>
    fun setUserId(id: String)

    fun sendEvent(event: EventRequest)
    fun sendProEvent(event: ProEvent)
    fun getUserProperties(): Flow<Map<String, Any>>
    fun setUserProperties(properties: Map<String, Any>)
    suspend fun setUserPropertiesSuspend(properties: LinkedHashMap<String, Any>)
    fun configure(configOptions: QueuedEvent)

    class EventBoxBuilder(context: Context) {
        // The nullable settings stay null unless the caller sets them.
        var analyticsSettings: AnalyticsSettings? = null
        var logger: LoggerConfig = LoggerConfig(false)

        // Only the application context is kept, so the builder never holds an Activity.
        val context: Context = context.applicationContext

        var sessionSettings: SessionSettings? = null
        var reporterSettings: PriceProvider? = null
        var logEnabled = false

        // These lists start empty and are filled by the caller before the sender is created.
        val reporters = ArrayList<EventReporter>()
        val interceptors = ArrayList<EventInterceptor>()
        val dataSources = ArrayList<DataSource>()

        var eventBoxOptions: EnvironmentConfig = EnvironmentConfig(false)
    }
}
