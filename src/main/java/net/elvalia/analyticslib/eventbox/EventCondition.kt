package net.elvalia.analyticslib.eventbox

/** Decides, per event, whether a reporter gets it. */
interface EventCondition {
    fun check(eventRequest: EventRequest): Boolean
}
