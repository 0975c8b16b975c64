package acceptancelogger

import net.elvalia.analyticslib.eventbox.internal.logger.DefaultLogger

/** Tells EventBox's log why Firebase did not report an event. */
class FirebaseLoggerAdapter(private val logger: DefaultLogger) {
    fun logRejected(eventName: String, reason: String) {
        logger.log { "Firebase did not report $eventName: $reason" }
    }
}
