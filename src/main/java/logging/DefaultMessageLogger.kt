package logging

import android.util.Log

/**
 * The libraries' default log line handler: writes each line to logcat while [enabled], and hands it
 * on to the app's own [callback] when one is given.
 */
class DefaultMessageLogger(
    private val enabled: Boolean,
    private val callback: LoggingCallback?,
) : LoggingCallback {

    override fun log(loggingMessage: LogEvent) {
        if (enabled) {
            when (loggingMessage) {
                is LogEvent.ErrorLogEvent -> Log.e(TAG, loggingMessage.message, loggingMessage.throwable)
                else -> Log.d(TAG, loggingMessage.message ?: "")
            }
        }
        callback?.log(loggingMessage)
    }

    private companion object {
        const val TAG = "PayBox"
    }
}
