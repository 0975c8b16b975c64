/*
 * Sends each log message's text to Crashlytics, catching and discarding any failure so that
 * logging does not throw.
 */
package com.elvalia.initlib.libraries

import app.log.LogMessage
import reporting.LogReporter
import crashlytics.CrashlyticsProvider

class CrashlyticsLogReporter : LogReporter {
    override fun log(logMessage: LogMessage) {
        runCatching {
            // Added to the Crashlytics log.
            CrashlyticsProvider.crashlytics.log(logMessage.message)
        }
    }
}
