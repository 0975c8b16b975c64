/*
 * Forwards every tracked event to the reporter by launching a coroutine in the reporter's scope,
 * so onEvent returns without waiting while the reporter's mutex serializes the work.
 */
package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventBoxConfig

class Web2AppEventTrackListener(
    private val reporter: Web2AppEventReporter,
) : EventBoxConfig.Reporter.TrackerReporter.Listener {
    override fun onEvent(eventRequest: EventRequest) {
        reporter.scope.launch {
            reporter.safeAddToEventQueue(eventRequest)
        }
    }
}
