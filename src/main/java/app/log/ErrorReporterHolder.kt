package app.log

import reporting.LogReporter

/**
 * The app-wide error and log reporters, set at start (ErrorReporterInitializer, ErrorReporterLibrary).
 * While none is set, reports are dropped.
 */
object ErrorReporterHolder {
    @JvmStatic
    var errorReporter: ErrorReporter? = null

    @JvmStatic
    var logReporter: LogReporter? = null

    /** Other names callers use for [errorReporter]. */
    val errorReporterListener: ErrorReporter? get() = errorReporter

    val listener: ErrorReporter? get() = errorReporter

    val instance: ErrorReporter? get() = errorReporter
}
