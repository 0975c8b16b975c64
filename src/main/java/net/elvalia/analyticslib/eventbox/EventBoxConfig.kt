package net.elvalia.analyticslib.eventbox

/**
 * Both condition lists default to empty, so none apply unless the caller provides them.
 */
class EventBoxConfig(
    val reporterData: Reporter,
    val setupConditions: List<SetupCondition> = mutableListOf(),
    val eventConditions: List<EventCondition> = mutableListOf(),
) {
    sealed class Reporter {
        data class Amplitude(
            val token: String = "AMPLITUDE_TOKEN_PLACEHOLDER"
        ) : Reporter()

        /**
         * Passes each EventRequest to the given listener.
         */
        class TrackerReporter(val tracker: Listener) : Reporter() {
            interface Listener {
                fun onEvent(eventRequest: EventRequest)
            }
        }

        class EmptyReporter : Reporter()
    }
}
