package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserProperties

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
}
