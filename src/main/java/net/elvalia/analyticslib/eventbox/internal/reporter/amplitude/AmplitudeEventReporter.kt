/*
 * The acceptance policy runs before the tool lookup, so a rejected event never needs the tools to
 * be set up. An accepted event that arrives before the provider holds an Amplitude client throws
 * instead of being dropped.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.amplitude

import com.amplitude.core.events.BaseEvent
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInstanceProvider

/** Tracks each accepted event in Amplitude under its name, with its data as event properties. */
internal class AmplitudeEventReporter(
    private val toolsInstanceProvider: ToolInstanceProvider,
    acceptancePolicy: AmplitudeEventReporterAcceptancePolicy
) : EventReporter {

    /**
     * Stored under the interface type, so this class only ever calls shouldReport on it.
     */
    private val acceptancePolicy: AcceptancePolicy = acceptancePolicy

    override suspend fun reportEvent(eventRequest: EventRequest) {
        if (!acceptancePolicy.shouldReport(eventRequest)) return
        val amplitude = toolsInstanceProvider.amplitude?.amplitude?.value
            ?: throw IllegalStateException("Amplitude API is null. Did you forget to initialize Tools? Call Tools.initialize()")
        val event = BaseEvent().apply {
            eventType = eventRequest.eventName
            // toMutableMap makes a shallow copy into a new map, so nested values stay shared with
            // the request.
            eventProperties = eventRequest.eventData.toMutableMap()
        }
        amplitude.track(event)
    }
}
