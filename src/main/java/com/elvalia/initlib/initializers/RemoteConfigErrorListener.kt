/*
 * Forwards remote config errors to the shared error reporter and writes a hint to the Android log
 * when no reporter is registered.
 */
package com.elvalia.initlib.initializers

import android.util.Log
import app.log.ErrorReporterHolder
import com.elvalia.remoteconfiglib.ErrorCallback

class RemoteConfigErrorListener : ErrorCallback {
    override fun onError(throwable: Throwable) {
        if (ErrorReporterHolder.errorReporter == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }

        // With no reporter set, this call does nothing and the throwable is lost after the hint.
        ErrorReporterHolder.errorReporter?.reportError(throwable)
    }
}
