/*
 * Records each reported error as a non-fatal exception in Crashlytics, catching and dropping any
 * failure raised while recording.
 */
package com.elvalia.initlib.libraries

import app.log.ErrorReporter
import crashlytics.CrashlyticsProvider

class CrashlyticsErrorReporter : ErrorReporter {
    override fun reportError(throwable: Throwable) {
        runCatching {
            CrashlyticsProvider.crashlytics.recordException(throwable)
        }
    }
}
