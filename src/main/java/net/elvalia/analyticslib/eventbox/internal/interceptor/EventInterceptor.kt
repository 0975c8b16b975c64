package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder

/** Changes an event before it is reported, and returns the builder it was given. */
interface EventInterceptor {
    suspend fun intercept(builder: EventRequestBuilder): EventRequestBuilder
}
