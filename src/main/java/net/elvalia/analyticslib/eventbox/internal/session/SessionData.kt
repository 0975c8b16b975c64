package net.elvalia.analyticslib.eventbox.internal.session

/** The number of this app session (the first is 1) and its id. */
data class SessionData(val sessionCount: Long, val sessionId: String) {
    val sessionIndex: Long get() = sessionCount
    val sessionNumber: Long get() = sessionCount
}
