/*
 * Builds plain log messages but discards them, while errors go to the listener's onError and to
 * Android's error log.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

import android.util.Log
import analytics.AnalyticsSettings

class DefaultLogger(private val listener: AnalyticsSettings?) : LogMessageSink {

    override fun log(message: () -> String) {
        // The message is evaluated but not written anywhere.
        message()
    }

    override fun error(throwable: Throwable?, message: () -> String) {
        // The listener hears only non-null throwables, but the message is logged either way.
        throwable?.let {
            listener?.onError(it)
        }
        Log.e("DefaultLogger", message(), throwable)
    }
}
