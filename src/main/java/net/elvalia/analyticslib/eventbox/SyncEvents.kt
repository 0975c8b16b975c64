/*
 * Asks the internal session provider for session data and ignores the result.
 */
package net.elvalia.analyticslib.eventbox

internal fun EventSenderImpl.sync() {
    getInternalSessionProvider().getSessionData()
}
