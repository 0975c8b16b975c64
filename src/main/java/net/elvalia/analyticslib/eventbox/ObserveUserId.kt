/*
 * Calls onUserId only when the user id flow emits a value different from the previous one.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun EventSenderImpl.observeUserId() {
    userDataSource
        .userIdFlow()
        .distinctUntilChanged()
        .collectLatest {
            onUserId()
        }
}
