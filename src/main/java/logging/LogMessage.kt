/*
 * Closed set of log entries, holding either informational text or a throwable, with short string
 * forms.
 */
package logging

sealed class LogMessage() {

    data class InfoMessage(val message: String) : LogMessage() {
        override fun toString(): String = "Info(message=$message)"
    }

    data class ErrorMessage(val error: Throwable) : LogMessage() {
        override fun toString(): String = "Error(error=$error)"
    }
}
