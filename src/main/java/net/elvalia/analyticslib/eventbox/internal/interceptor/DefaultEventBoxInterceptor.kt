/*
 * Adds session details to each event request before it is built: the stored session count and the
 * current session id.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.session.SessionHolder

class DefaultEventBoxInterceptor(
    private val sessionDataSource: SessionDataSource
) : EventInterceptor {

    override suspend fun intercept(
        builder: EventRequestBuilder
    ): EventRequestBuilder {
        // first() suspends until the count flow emits, then uses only that first value.
        builder.addDataItem("mySessionCnt" to sessionDataSource.getSessionCount().first())
        builder.addDataItem("mySessionId" to SessionHolder.sessionId)
        return builder
    }
}
