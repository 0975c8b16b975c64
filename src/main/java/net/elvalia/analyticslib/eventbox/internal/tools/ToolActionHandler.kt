package net.elvalia.analyticslib.eventbox.internal.tools

/** Carries a [ToolAction] out in one analytics tool. */
interface ToolActionHandler {
    suspend fun handle(action: ToolAction)
}
