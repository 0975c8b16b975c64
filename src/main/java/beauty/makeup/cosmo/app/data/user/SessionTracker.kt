/*
 * Reads the current session's count and id from the analytics library's session-data flow, taking
 * only its first emission.
 */
package beauty.makeup.cosmo.app.data.user

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.EventBoxFacade

@Singleton
class SessionTracker
@Inject
constructor() {

    suspend fun getSessionCount(): Int {
        // Each call suspends until the flow emits once.
        return EventBoxFacade.getSessionData().map { it.sessionCount }.first().toInt()
    }

    suspend fun sessionId(): String {
        return EventBoxFacade.getSessionData().map { it.sessionId }.first()
    }
}
