/*
 * Asks the session provider to send the first-open event, on the first session only.
 */
package net.elvalia.analyticslib.eventbox

internal suspend fun EventSenderImpl.sendMyFirstOpenEvent(isFirstSession: Boolean) {
    if (!isFirstSession) {
        return
    }
    getSessionProvider().sendFirstOpenEvent(sendEventInternally = ::sendEventInternally)
}
