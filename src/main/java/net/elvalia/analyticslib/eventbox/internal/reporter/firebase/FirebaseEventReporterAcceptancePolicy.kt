package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import acceptancelogger.FirebaseLoggerAdapter
import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.SetupCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy

/**
 * Firebase reports an event only while every setup condition holds and every event condition
 * accepts the event; a rejection is written to the log.
 */
internal class FirebaseEventReporterAcceptancePolicy(
    private val loggerAdapter: FirebaseLoggerAdapter,
    private val setupConditions: List<SetupCondition>,
    private val eventConditions: List<EventCondition>
) : AcceptancePolicy {
    override suspend fun shouldReport(eventRequest: EventRequest): Boolean {
        if (!setupConditions.all { it.check() }) {
            loggerAdapter.logRejected(eventRequest.eventName, "a setup condition failed")
            return false
        }
        if (!eventConditions.all { it.check(eventRequest) }) {
            loggerAdapter.logRejected(eventRequest.eventName, "an event condition failed")
            return false
        }
        return true
    }
}
