/*
 * Passes errors to whatever listener ErrorReporterHolder holds at the time of the error.
 */
package com.elvalia.initlib.libraries

import android.util.Log
import errorcallback.ErrorListener
import app.log.ErrorReporterHolder

class ReportingErrorListener : ErrorListener {
    override fun onError(error: Throwable) {
        // With no registered listener, the error is dropped after an error log line, so
        // registration must happen before errors arrive.
        if (ErrorReporterHolder.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporterHolder.listener?.reportError(error)
    }
}
