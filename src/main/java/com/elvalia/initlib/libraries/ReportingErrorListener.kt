package com.elvalia.initlib.libraries

import android.util.Log
import errorcallback.ErrorListener
import app.log.ErrorReporter

class ReportingErrorListener : ErrorListener {
    override fun onError(error: Throwable) {
        // With no listener registered, the error is only flagged in logcat and is then dropped.
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.reportError(error)
    }
}
