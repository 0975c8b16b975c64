/*
 * Watches the event queue state and, when items arrive, sends them in order, then empties the
 * queue and resets the state.
 */
package net.elvalia.analyticslib.eventbox

import eventqueue.EventQueueState
import kotlinx.coroutines.flow.collectLatest

internal suspend fun EventSenderImpl.observeEventQueue() {
    eventQueue.state.collectLatest {
        when (it) {
            is EventQueueState.EventQueueItems -> {
                for (event in it.items) {
                    sendEvent(event)
                }
                // Clearing the queue before the state is set to empty means the next Items state
                // starts from an empty queue.
                eventQueue.queue.clear()
                eventQueue.state.value = EventQueueState.EventQueueEmpty()
            }
            is EventQueueState.EventQueueEmpty -> {
            }
        }
    }
}
