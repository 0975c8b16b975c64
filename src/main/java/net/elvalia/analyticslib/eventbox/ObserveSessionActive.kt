/*
 * Calls onSessionActive on the tool instance provider on every sessionActive emission, true or
 * false.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest

internal suspend fun EventSenderImpl.observeSessionActive() {
    with(toolInstanceProvider) {
        sessionActive.collectLatest {
            onSessionActive()
        }
    }
}
