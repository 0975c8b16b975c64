/*
 * Creates analytics tools on the tool instance provider from reporterList: each EmptyReporter
 * config yields a FirebaseTool, each Amplitude2 config an AmplitudeInstanceProvider, and
 * TrackerReporter configs create nothing here.
 */
package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeInstanceProvider
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool

internal fun EventSenderImpl.initializeTools() {
    with(toolInstanceProvider) {
        reporterList.forEach { config ->
            when (config.reporterData) {
                is EventBoxConfig.Reporter.EmptyReporter -> {
                    // Only the first matching config creates the tool, and a tool already set
                    // before this call is kept.
                    if (firebaseTool == null) {
                        firebaseTool =
                            FirebaseTool(
                                context,
                                config.reporterData
                            )
                    }
                }
                is EventBoxConfig.Reporter.Amplitude2 -> {
                    if (amplitude == null) {
                        amplitude =
                            AmplitudeInstanceProvider(config.reporterData, context)
                    }
                }
                is EventBoxConfig.Reporter.TrackerReporter -> {
                }
            }
        }
        // Set after the loop, so it also becomes true when reporterList is empty.
        isInitialized.value = true
    }
}
