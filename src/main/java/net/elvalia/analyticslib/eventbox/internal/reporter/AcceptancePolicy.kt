package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

/** Decides whether a reporter reports a given event. */
interface AcceptancePolicy {
    suspend fun shouldReport(eventRequest: EventRequest): Boolean
}
