package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties

/** What EventBox sends events and user data through. */
interface EventSender {
    fun sendAppEditEvent()
    fun setUserID(userID: String)
    fun setUserProperties(userProperties: Map<String, Any?>)
    fun getUserProperties(): Flow<UserProperties>
    fun getUserID(): Flow<String>

    /** The user id, read at once (blocking until it is known). */
    fun getSessionId(): String
    fun getSessionData(): Flow<SessionData>
    fun sendMyFirstOpenEvent()
    suspend fun isSecondSession(): Boolean
    suspend fun isFirstSession(): Boolean
    suspend fun setUserPropertiesSuspend(userProperties: LinkedHashMap<String, Any>)
    fun addReporter(reporter: EventBoxConfig)
    fun send(eventRequest: EventRequest)
    fun sendProEvent(proEventRequest: ProEvent)
}
