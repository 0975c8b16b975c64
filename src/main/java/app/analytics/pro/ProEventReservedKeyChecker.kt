/*
 * Holds a logger, typed as LogMessageSink, and a list of eight reserved event-data key names.
 */
package app.analytics.pro

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LogMessageSink

class ProEventReservedKeyChecker(
    logger: DefaultLogger
) {
    val logger: LogMessageSink = logger

    val reservedKeys = arrayListOf(
        "source", "paywallId", "filter", "testId", "testGroup",
        "productId", "token0", "token1"
    )
}
