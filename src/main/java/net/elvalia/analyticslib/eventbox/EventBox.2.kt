package net.elvalia.analyticslib.eventbox

import androidx.media3.common.o_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

object EventBox {

    /**
     * Stays null until assigned; every call below except isInitialized throws NullPointerException
     * while it is null.
     */
    var eventBox: EventSender? = null

    val isInitialized = MutableStateFlow(false)

    fun getSessionData(): Flow<Any> =
        eventBox?.getSessionData()
            ?: run {
                o_2.a()
                throw NullPointerException()
            }

    fun getUserId(): Flow<Any> =
        eventBox?.getUserId()
            ?: run {
                o_2.a()
                throw NullPointerException()
            }

    /**
     * Pairs are added in order, so a repeated key keeps its last value.
     */
    fun trackEvent(eventName: String, vararg values: Pair<String, Any>) {
        eventBox?.let {
            val eventRequestBuilder = EventRequest.EventRequestBuilder(eventName)
            values.forEach { value ->
                eventRequestBuilder.addDataItem(value)
            }

            val eventRequest = eventRequestBuilder.build()
            it.sendEvent(eventRequest)
        } ?: run {
            o_2.a()
            throw NullPointerException()
        }
    }

    fun sendEvent(eventRequest: EventRequest) {
        eventBox?.sendEvent(
            eventRequest
        ) ?: run {
            o_2.a()
            throw NullPointerException()
        }
    }

    fun sendProEvent(proEventRequest: ProEvent) {
        eventBox?.sendProEvent(
            proEventRequest
        ) ?: run {
            o_2.a()
            throw NullPointerException()
        }
    }

    fun setUserProperties(userProperties: Map<String, Any>) {
        eventBox?.setUserProperties(
            userProperties
        ) ?: run {
            o_2.a()
            throw NullPointerException()
        }
    }

    /**
     * Suspends until the sender's suspend call returns, unlike setUserProperties.
     */
    suspend fun setUserPropertiesSync(userProperties: LinkedHashMap<String, Any>) {
        eventBox?.setUserPropertiesSuspend(
            userProperties
        ) ?: run {
            o_2.a()
            throw NullPointerException()
        }
    }
}
