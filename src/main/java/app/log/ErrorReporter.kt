package app.log

/** Where the app and its libraries report the errors they catch. */
interface ErrorReporter {
    fun reportError(throwable: Throwable)
}
