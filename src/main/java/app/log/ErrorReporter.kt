package app.log

/** Receives the throwables that the app and its libraries report (Crashlytics and the like). */
interface ErrorReporter {
    fun reportError(throwable: Throwable)
}
