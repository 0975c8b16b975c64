package logging

/** A line that a library hands to its [LoggingCallback]; [message] is the text to log. */
sealed class LogEvent(val message: String?) {

    class LogEventMessage(message: String) : LogEvent(message)

    class Message(message: String) : LogEvent(message)

    class ErrorLogEvent(tag: String?, val throwable: Throwable?) :
        LogEvent("$tag ${throwable?.message ?: throwable}")
}
