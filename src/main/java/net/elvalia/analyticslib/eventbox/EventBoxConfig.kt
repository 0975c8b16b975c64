/*
 * Bundles the chosen reporter with setup and per-event condition lists, both of which default to
 * empty and are exposed only as read-only List.
 */
package net.elvalia.analyticslib.eventbox

class EventBoxConfig(
    reporter: Reporter,
    conditions: List<SetupCondition> = mutableListOf(),
    val eventConditions: List<EventCondition> = mutableListOf(),
) {
    val reporterData: Reporter = reporter

    /** Checked once before the reporter's tool is set up. */
    val setupConditions: List<SetupCondition> = conditions

    sealed class Reporter {
        data class Amplitude2(
            val apiToken: String = "AMPLITUDE_TOKEN_PLACEHOLDER"
        ) : Reporter()

        /**
         * Holds a caller-supplied Listener whose onEvent receives an EventRequest.
         */
        class TrackerReporter(val tracker: Listener) : Reporter() {
            interface Listener {
                fun onEvent(eventRequest: EventRequest)
            }
        }

        class EmptyReporter : Reporter()
    }
}
