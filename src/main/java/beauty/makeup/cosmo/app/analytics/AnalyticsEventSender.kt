package beauty.makeup.cosmo.app.analytics

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/** Sends one event with its data and payload through EventBox; null values are left out. */
object AnalyticsEventSender {

    @JvmStatic
    fun send(
        eventName: String,
        eventData: Map<String, Any?>,
        payload: Map<String, Any?>,
        eventBox: EventBox,
    ) {
        eventBox.sendEvent(
            EventRequest(
                eventName,
                eventData.filterValues { it != null }.mapValues { it.value!! },
                payload.filterValues { it != null }.mapValues { it.value!! },
            )
        )
    }
}
