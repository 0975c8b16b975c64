package net.elvalia.analyticslib.eventbox

/** Decides once whether a reporter's tool is set up at all; it may wait for what it needs. */
interface SetupCondition {
    suspend fun check(): Boolean
}
