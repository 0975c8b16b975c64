package net.elvalia.analyticslib.eventbox.internal.tools

import com.amplitude.core.events.BaseEvent

/** What EventBox asks its analytics tools to do besides reporting events. */
sealed class ToolAction {
    /** Sets the user's properties in each tool; a property whose value is null is unset. */
    class IdentifyAction(val properties: Properties) : ToolAction() {
        data class Properties(val map: Map<String, Any?>?)
    }

    /** Sends one prepared event straight to the tool. */
    class TrackAction(val event: BaseEvent) : ToolAction()
}
