package customreporter

import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter

/** Hands every event to the app's own tracker listener. */
class CustomEventReporter(val destination: EventBoxConfig.Reporter.TrackerReporter) : EventReporter {
    override suspend fun reportEvent(eventRequest: EventRequest) {
        destination.tracker.onEvent(eventRequest)
    }
}
