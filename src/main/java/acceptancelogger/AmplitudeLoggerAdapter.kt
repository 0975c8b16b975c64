package acceptancelogger

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger

/** Tells EventBox's log why Amplitude did not report an event. */
class AmplitudeLoggerAdapter(private val logger: DefaultLogger) {
    fun logRejected(eventName: String, reason: String) {
        logger.log { "Amplitude did not report $eventName: $reason" }
    }
}
