/*
 * Sends analytics errors to the reporter stored in ErrorReporterHolder. When no reporter is
 * registered, it logs a setup hint, and the error itself is dropped.
 */
package com.elvalia.initlib.initializers

import analytics.AnalyticsSettings
import android.util.Log
import app.log.ErrorReporterHolder

class ErrorReporterCallback : AnalyticsSettings {

    companion object {
        private const val ERROR_TAG = "LyrebirdErrorReporter"
        private const val ERROR_MESSAGE =
            "Did you forgot to call LyrebirdErrorReporter." +
                    "setErrorReporterListener() in your application?"
    }

    override fun onError(throwable: Throwable) {
        // The holder is read at error time, so a reporter registered after this callback was
        // created still receives errors.
        if (ErrorReporterHolder.errorReporter == null) {
            Log.e(ERROR_TAG, ERROR_MESSAGE)
        }

        ErrorReporterHolder.errorReporter?.reportError(throwable)
    }
}
