package net.elvalia.analyticslib.eventbox

/**
 * One reporting destination with the keys it must always get ([reservedKeys]) and the keys it
 * never gets ([ignoredKeys]).
 */
class QueuedEvent(
    val toolDestination: ToolDestination,
    val reservedKeys: List<String> = emptyList(),
    val ignoredKeys: List<String> = emptyList(),
) {
    sealed class ToolDestination {
        object FirebaseDestination : ToolDestination()

        object AmplitudeDestination : ToolDestination()

        /** No analytics tool: each event goes to [listener]. */
        class NoDestination(val listener: (EventRequest) -> Unit) : ToolDestination()
    }
}
