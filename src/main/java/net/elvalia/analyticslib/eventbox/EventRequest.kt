/*
 * Holds an event name with data and payload maps; its builder copies starting maps into ordered
 * maps, adds data items, then builds the request.
 */
package net.elvalia.analyticslib.eventbox

class EventRequest(
    val eventName: String,
    val eventData: Map<String, Any>,
    val payload: Map<String, Any>
) {
    class EventRequestBuilder(
        val eventName: String,
        val eventData: Map<String, Any>,
        val payload: Map<String, Any>
    ) {

        constructor(eventName: String) : this(eventName, emptyMap(), emptyMap())

        val mutableEventData = LinkedHashMap<String, Any>()
        val mutablePayload = LinkedHashMap<String, Any>()

        /**
         * This block must stay below the map fields, because Kotlin runs initializers in
         * declaration order.
         */
        init {
            mutableEventData.putAll(eventData)
            mutablePayload.putAll(payload)
        }

        /**
         * A repeated key overwrites its value but keeps its first position.
         */
        fun addDataItem(dataItem: Pair<String, Any>) {
            mutableEventData[dataItem.first] = dataItem.second
        }

        fun build(): EventRequest = EventRequest(
            eventName = eventName,
            eventData = mutableEventData,
            payload = mutablePayload
        )
    }
}
