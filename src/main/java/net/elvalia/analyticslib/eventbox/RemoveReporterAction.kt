/*
 * Removes a matching custom reporter from the executor's list, but only when the queued event has
 * no destination; Firebase and Amplitude destinations leave the list unchanged.
 */
package net.elvalia.analyticslib.eventbox

import customreporter.CustomEventReporter

internal fun EventSenderImpl.removeReporter(reporter: QueuedEvent) {
    val reporters = eventReporterExecutor.getReporters()
    when (val destination = reporter.destination) {
        is QueuedEvent.ToolDestination.NoDestination -> {
            // Custom reporters are matched by the hash of their destination
            val customEventReporter = reporters.find { r ->
                r is CustomEventReporter && destination.hashCode() == r.destination.hashCode()
            }
            // find returns the first match, so at most one reporter is removed per call.
            if (customEventReporter != null) {
                reporters.remove(customEventReporter)
            }
        }
        is QueuedEvent.ToolDestination.FirebaseDestination -> {}
        is QueuedEvent.ToolDestination.AmplitudeDestination -> {}
    }
}
