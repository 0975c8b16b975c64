/*
 * Sends an "app_convert" event with empty maps through the internal send path.
 */
package net.elvalia.analyticslib.eventbox

internal suspend fun EventSenderImpl.sendAppConvertEvent() {
    val event = EventRequest.EventRequestBuilder("app_convert").build()

    sendEventInternally(event)
}
