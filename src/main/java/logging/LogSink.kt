/*
 * Routes log entries by kind; only error entries are handed on, their throwable given to the
 * optional callback.
 */
package logging

class LogSink(
    private val enabled: Boolean,
    private val callback: ((Throwable) -> Unit)?,
) {

    fun log(logMessage: LogMessage) {
        if (enabled) {
            when (logMessage) {
                is LogMessage.ErrorMessage -> logMessage.error.message
                is LogMessage.InfoMessage -> logMessage.message
            }
        }
        // Sits outside the enabled check, so errors reach the callback even when disabled; a null
        // callback skips this.
        if (logMessage is LogMessage.ErrorMessage) callback?.invoke(logMessage.error)
    }
}
