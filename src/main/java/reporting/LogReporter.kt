package reporting

import app.log.LogMessage

/** Where the libraries' log lines go (Crashlytics' log in the app). */
interface LogReporter {
    fun log(logMessage: LogMessage)
}
