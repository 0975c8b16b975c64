package net.elvalia.analyticslib.eventbox

/** The app's older session storage, read once to carry its session count over. */
interface SessionSettings {
    suspend fun getSessionCount(): Long?
}
