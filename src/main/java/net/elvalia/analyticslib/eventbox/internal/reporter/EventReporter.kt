package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

/** One destination that events are reported to. */
interface EventReporter {
    suspend fun reportEvent(eventRequest: EventRequest)
}
