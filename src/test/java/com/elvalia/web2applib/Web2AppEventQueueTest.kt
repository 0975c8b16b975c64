/*
 * Feeds three analytics events through the web-to-app track listener, which hands them to a
 * reporter that writes into an event queue. The listener, reporter and queue all share one
 * coroutine scope. The test waits for the queue's state flow to hold two entries and checks their
 * names: one event is renamed, one is left out and one passes through unchanged.
 */
package com.elvalia.web2applib

import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.queue.Web2AppEventReporter
import com.elvalia.web2applib.event.queue.Web2AppEventTrackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.EventRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class Web2AppEventQueueTest {

    @Test
    fun trackedEventsAreQueuedUnderTheirWeb2AppNames() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val queue = EventQueueController(scope)
        val listener = Web2AppEventTrackListener(Web2AppEventReporter(queue, scope))

        listener.onEvent(EventRequest.EventRequestBuilder("myFirstOpen").build())
        listener.onEvent(EventRequest.EventRequestBuilder("home_view").build())
        listener.onEvent(EventRequest.EventRequestBuilder("proView").build())

        // The test waits for exactly two entries and then compares them as a set, so the check
        // covers their content but not their order; home_view is the event that never appears.
        val queued = withTimeout(30_000) { queue.eventsState.first { it.size == 2 } }
        assertEquals(setOf("first_open", "proView"), queued.toSet())
        scope.cancel()
    }
}
