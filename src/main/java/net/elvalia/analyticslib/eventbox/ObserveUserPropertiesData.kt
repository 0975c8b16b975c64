/*
 * Sends each user properties emission to the tool action executor as an IdentifyAction, cancelling
 * a still-suspended execute when newer properties arrive.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

internal suspend fun EventSenderImpl.observeUserPropertiesData() {
    userDataSource
        .getUserProperties()
        .collectLatest { userProperties ->
            toolActionExecutor.execute(ToolAction.IdentifyAction(userProperties))
        }
}
