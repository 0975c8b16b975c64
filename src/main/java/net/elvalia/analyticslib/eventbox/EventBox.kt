/*
 * Holds one shared EventSender and forwards tracking, session and user property calls to it. Each
 * forwarding method and the sessionData and userId flows throw NullPointerException while no
 * sender is set, rather than doing nothing. trackEvent first builds an EventRequest from a name
 * and key/value pairs, then sends it. eventSender and client read the same field, so setting
 * either one changes what all calls use. EventBoxBuilder gathers the context, settings, reporters,
 * interceptors and user property sources.
 */
package net.elvalia.analyticslib.eventbox

import analytics.AnalyticsSettings
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.session.SessionData

object EventBox {

    /**
     * The one field every forwarding member reads; it stays null until a sender is assigned here
     * or through eventSender.
     */
    var eventBox: EventSender? = null

    val isInitialized = MutableStateFlow(false)

    /** The names callers also use for this object and its sender. */
    val instance: EventBox get() = this

    var eventSender: EventSender?
        get() = eventBox
        set(value) {
            eventBox = value
        }

    val client: EventSender? get() = eventBox

    val sessionData: Flow<SessionData>
        /**
         * JvmName gives this getter its own JVM name so it does not clash with the
         * getSessionData() function below; userId does the same for getUserId().
         */
        @JvmName("sessionDataFlow") get() = getSessionData()

    val userId: Flow<String>
        @JvmName("userIdFlow") get() = getUserId()

    /**
     * When no sender is set this throws instead of answering false.
     */
    suspend fun isFirstSession(): Boolean = eventBox?.isFirstSession() ?: throw NullPointerException()

    suspend fun isSecondSession(): Boolean = eventBox?.isSecondSession() ?: throw NullPointerException()

    fun getSessionData(): Flow<SessionData> =
        eventBox?.getSessionData()
            ?: run {
                throw NullPointerException()
            }

    fun getUserId(): Flow<String> =
        eventBox?.getUserID()
            ?: run {
                throw NullPointerException()
            }

    /**
     * Pairs are added in the order passed, so trackEvent("open", "a" to 1, "b" to 2) adds a, then
     * b, then builds; with no sender it throws before any building.
     */
    fun trackEvent(eventName: String, vararg values: Pair<String, Any>) {
        eventBox?.let {
            val eventRequestBuilder = EventRequest.EventRequestBuilder(eventName)
            values.forEach { value ->
                eventRequestBuilder.addDataItem(value)
            }

            val eventRequest = eventRequestBuilder.build()
            it.send(eventRequest)
        } ?: run {
            throw NullPointerException()
        }
    }

    fun sendEvent(eventRequest: EventRequest) {
        eventBox?.send(
            eventRequest
        ) ?: run {
            throw NullPointerException()
        }
    }

    fun send(eventRequest: EventRequest) = sendEvent(eventRequest)

    fun sendProEvent(proEventRequest: ProEvent) {
        eventBox?.sendProEvent(
            proEventRequest
        ) ?: run {
            throw NullPointerException()
        }
    }

    fun setUserProperties(userProperties: Map<String, Any?>) {
        eventBox?.setUserProperties(
            userProperties
        ) ?: run {
            throw NullPointerException()
        }
    }

    /**
     * The suspending form, which takes a LinkedHashMap with non-null values, unlike
     * setUserProperties.
     */
    suspend fun setUserPropertiesSync(userProperties: LinkedHashMap<String, Any>) {
        eventBox?.setUserPropertiesSuspend(
            userProperties
        ) ?: run {
            throw NullPointerException()
        }
    }

    /** What EventBox is built from: its reporters, interceptors, user property sources and settings. */
    class EventBoxBuilder(context: Context) {
        var analyticsSettings: AnalyticsSettings? = null
        var logger: LoggerConfig = LoggerConfig(false)

        /**
         * Only the application context is kept, so the builder holds no reference to the Context
         * it was given.
         */
        val context: Context = context.applicationContext

        var sessionSettings: SessionSettings? = null
        var reporterSettings: PriceProvider? = null
        var logEnabled = false

        /**
         * These lists start empty; callers fill them after creating the builder.
         */
        val reporters = ArrayList<EventBoxConfig>()
        val interceptors = ArrayList<EventInterceptor>()
        val dataSources = ArrayList<UserPropertyProvider>()

        var eventBoxOptions: EnvironmentConfig = EnvironmentConfig(false)

        /** Whether session data kept by an earlier analytics setup is to be carried over. */
        var hasSessionDataMigration = false
    }
}
