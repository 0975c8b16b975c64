package net.elvalia.analyticslib.eventbox.internal.session

import java.util.UUID

/** The id of the running session: one per process. */
object SessionHolder {
    val sessionId: String = UUID.randomUUID().toString()
}
