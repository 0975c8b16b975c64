package eventqueue

import net.elvalia.analyticslib.eventbox.EventRequest

/** The events EventBox holds back until its tools are set up. */
sealed class EventQueueState {
    object Empty : EventQueueState()

    data class Queued(val events: List<EventRequest>) : EventQueueState()
}
