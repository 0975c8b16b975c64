/*
 * Lets debugger reporting go ahead for every event whenever the logger config is enabled, without
 * looking at the event request itself.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.reporter.AcceptancePolicy

internal class DebuggerAcceptancePolicy(
    private val loggerConfig: LoggerConfig
) : AcceptancePolicy {
    override suspend fun shouldReport(eventRequest: EventRequest) = loggerConfig.isEnabled

}
