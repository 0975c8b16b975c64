/*
 * Checks, under Robolectric, that an event given to EventBox.trackEvent reaches a TrackerReporter
 * listener of an EventSenderImpl installed as EventBox.eventBox, carrying its name, its data and
 * the current session id. The listener completes a CompletableDeferred that the test waits on.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.session.SessionHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventSenderImplTest {

    @After
    fun clearSender() {
        // Resets the shared static sender so that later tests start without this one installed.
        EventBox.eventBox = null
    }

    @Test
    fun trackedEventReachesTheTrackerReporterWithTheSession() = runBlocking {
        val received = CompletableDeferred<EventRequest>()
        val tracker = object : EventBoxConfig.Reporter.TrackerReporter.Listener {
            override fun onEvent(eventRequest: EventRequest) {
                received.complete(eventRequest)
            }
        }
        EventBox.eventBox = EventSenderImpl(
            RuntimeEnvironment.getApplication(),
            arrayListOf(EventBoxConfig(EventBoxConfig.Reporter.TrackerReporter(tracker))),
            arrayListOf(),
            arrayListOf(),
            LoggerConfig(false),
            null,
            null,
            null,
            false,
            EnvironmentConfig(false)
        )

        EventBox.trackEvent("photoSaved", "screen" to "share")

        // The wait is bounded at 30 seconds, so an event that never arrives fails the test instead
        // of hanging it.
        val event = withTimeout(30_000) { received.await() }
        assertEquals("photoSaved", event.eventName)
        assertEquals("share", event.eventData["screen"])
        assertEquals(SessionHolder.sessionId, event.eventData["mySessionId"])
    }
}
