/*
 * Passes each ToolAction to every handler in list order, waiting for each suspending handler
 * before the next.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import java.util.ArrayList

internal class ToolActionExecutor(toolConfigUpdaters: ArrayList<ToolActionHandler>) {

    private val handlers: List<ToolActionHandler> = toolConfigUpdaters

    suspend fun execute(action: ToolAction) {
        handlers.forEach { it.handle(action) }
    }
}
