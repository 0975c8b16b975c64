/*
 * Each time sessionActive emits true, merges user properties through the merger and applies the
 * resulting map; false emissions do nothing.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest

internal suspend fun EventSenderImpl.syncUserProperties() {
    toolInstanceProvider.sessionActive.collectLatest { isActive ->
        when (isActive) {
            true -> {
                val userProperties: Map<String, Any?> =
                    userPropertyProviderMerger.mergeUserProperties()
                applyUserProperties(userProperties)
            }
            else -> Unit
        }
    }
}
