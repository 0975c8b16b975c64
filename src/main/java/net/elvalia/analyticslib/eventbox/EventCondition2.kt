package net.elvalia.analyticslib.eventbox

/** Decides once whether a reporter's tool is set up at all; it may wait for what it needs. */
interface EventCondition2 {
    suspend fun check(): Boolean
}
