/*
 * Wraps a DefaultLogger, exposing it only through the LogMessageSink type.
 */
package app.analytics.pro

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LogMessageSink

class ProEventSender(
    logger: DefaultLogger
) {
    val logger: LogMessageSink = logger
}
