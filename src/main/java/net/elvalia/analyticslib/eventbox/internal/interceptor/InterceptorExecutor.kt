/*
 * Rebuilds an event request after every interceptor has edited one shared builder.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder

class InterceptorExecutor(private val interceptors: List<EventInterceptor>) {

    suspend fun execute(eventRequest: EventRequest): EventRequest {
        val builder = EventRequestBuilder(
            eventName = eventRequest.eventName,
            eventData = eventRequest.eventData,
            payload = eventRequest.payload,
        )
        // Interceptors run in list order, and their return values are ignored, so only changes
        // made to this builder take effect.
        interceptors.forEach { interceptor ->
            interceptor.intercept(builder)
        }
        return builder.build()
    }
}
