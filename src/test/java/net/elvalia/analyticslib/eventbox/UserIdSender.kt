/*
 * Implements EventSender with writers that do nothing and readers with fixed answers, and is open
 * so that a test can override single members and keep the rest.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties

/** EventBox's sender for tests: one user and session, and nothing is sent. */
open class UserIdSender : EventSender {
    override fun sendAppEditEvent() {}
    override fun setUserID(userID: String) {}
    override fun setUserProperties(userProperties: Map<String, Any?>) {}
    /**
     * An empty flow completes without emitting, so a collector waiting for a first value gets
     * none.
     */
    override fun getUserProperties(): Flow<UserProperties> = emptyFlow()
    /**
     * Every call yields the same ids, so tests can assert on "user-1" and "session-1".
     */
    override fun getUserID(): Flow<String> = flowOf("user-1")
    override fun getSessionId(): String = "session-1"
    override fun getSessionData(): Flow<SessionData> = emptyFlow()
    override fun sendMyFirstOpenEvent() {}
    override suspend fun isSecondSession(): Boolean = false
    /**
     * Reports the first session and not the second, so code gated on these checks takes its
     * first-session path.
     */
    override suspend fun isFirstSession(): Boolean = true
    override suspend fun setUserPropertiesSuspend(userProperties: LinkedHashMap<String, Any>) {}
    override fun addReporter(reporter: EventBoxConfig) {}
    override fun send(eventRequest: EventRequest) {}
    override fun sendProEvent(proEventRequest: ProEvent) {}
}
