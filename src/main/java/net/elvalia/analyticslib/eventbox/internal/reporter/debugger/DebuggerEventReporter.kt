/*
 * Writes a readable dump of each accepted event to the debug logger. The acceptance policy is
 * checked first. Then the current user properties are read once from their flow and joined with
 * the event's name and data into one multi-line message.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LogMessageSink
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class DebuggerEventReporter(
    acceptancePolicy: DebuggerAcceptancePolicy,
    private val userDataSource: UserDataSource,
    logger: DefaultLogger
) : EventReporter {

    /**
     * The constructor takes the concrete types, but the fields hold only their interfaces, so the
     * body relies on nothing beyond shouldReport and log.
     */
    private val acceptancePolicy: AcceptancePolicy = acceptancePolicy

    private val logger: LogMessageSink = logger

    override suspend fun reportEvent(eventRequest: EventRequest) {
        if (!acceptancePolicy.shouldReport(eventRequest)) return
        val userProperties = userDataSource.getUserProperties().first()

        logger.log {
            buildString {
                append("Event Name: ")
                append(eventRequest.eventName)
                append("\n")
                append("Event Properties: ")
                append(eventRequest.eventData)
                append("\n")
                append("User Properties: ")
                append(userProperties.properties)
            }
        }
    }

}
