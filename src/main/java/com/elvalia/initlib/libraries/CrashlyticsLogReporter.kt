package com.elvalia.initlib.libraries

import app.log.LogMessage
import reporting.LogReporter
import com.google.firebase.crashlytics.internal.common.x_2
import crashlytics.CrashlyticsProvider

class CrashlyticsLogReporter : LogReporter {
    override fun log(logMessage: LogMessage) {
        // Every failure in this chain is swallowed, so a message that cannot be queued is lost
        // without notice.
        runCatching {
            val crashlytics = CrashlyticsProvider.getCrashlytics()
            val message = logMessage.message
            val core = crashlytics.core
            // Queues the message, stamped relative to the core's time base, for the Crashlytics log
            val timestamp = System.currentTimeMillis() - core.d
            val controller = core.g
            controller.e.a(x_2(controller, timestamp, message))
        }
    }
}
