/*
 * Keeps an ordered queue of event names and publishes a fresh snapshot through a StateFlow after
 * each change. Both mutations run in launched coroutines under one mutex, so edits to the list
 * never interleave.
 */
package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventQueueController(
    private val scope: CoroutineScope,
) {
    private val mutex = Mutex()
    private val eventList = ArrayList<String>()
    private val mutableEventsState: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val eventsState: StateFlow<List<String>> = mutableEventsState.asStateFlow()


    fun addEvent(eventName: String) {
        scope.launch {
            mutex.withLock {
                eventList.add(eventName)
                // Publishes a copy so collectors never see the backing list change afterwards.
                mutableEventsState.value = eventList.toList()
            }
        }
    }

    fun removeFirstEvent() =
        scope.launch {
            mutex.withLock {
                // Removing from an empty queue does nothing and emits no new state.
                if (eventList.isNotEmpty()) {
                    eventList.removeAt(0)
                    mutableEventsState.value = eventList.toList()
                }
            }
        }
}
