package net.elvalia.analyticslib.eventbox

import android.content.Context
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties
import analytics.AnalyticsSettings

interface EventSender {

    fun start()
    fun reset()

    fun getSessionId(): String
    suspend fun isSessionActive(): Boolean
    suspend fun isFirstSession(): Boolean
    suspend fun isSecondSession(): Boolean
    fun getSessionData(): Flow<SessionData>

    fun getUserId(): Flow<String>
    fun setUserId(id: String)

    fun sendEvent(event: EventRequest)
    fun sendProEvent(event: ProEvent)
    fun getUserProperties(): Flow<UserProperties>
    fun setUserProperties(properties: Map<String, Any?>)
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
        val dataSources = ArrayList<UserPropertyProvider>()

        var eventBoxOptions: EnvironmentConfig = EnvironmentConfig(false)
    }
}
