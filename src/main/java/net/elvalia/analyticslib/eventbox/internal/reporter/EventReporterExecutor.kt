package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest
import java.util.concurrent.CopyOnWriteArrayList

/** Reports each event to every reporter, in list order. */
internal class EventReporterExecutor(val reporters: CopyOnWriteArrayList<EventReporter>) {
    suspend fun execute(eventRequest: EventRequest) {
        reporters.forEach { it.reportEvent(eventRequest) }
    }
}
