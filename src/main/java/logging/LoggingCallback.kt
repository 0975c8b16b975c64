package logging

/** Receives the log lines of the in-house libraries. */
interface LoggingCallback {
    fun log(loggingMessage: LogEvent)
}
