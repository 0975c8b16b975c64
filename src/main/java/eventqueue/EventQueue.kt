package eventqueue

import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.EventRequest

/** Events waiting to be sent, in the order they came, and their state for observers. */
class EventQueue {
    val eventList: MutableList<EventRequest> = mutableListOf()

    val state = MutableStateFlow<EventQueueState>(EventQueueState.Empty)
}
