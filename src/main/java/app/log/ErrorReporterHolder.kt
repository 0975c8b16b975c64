package app.log

import reporting.LogReporter

/**
 * The app-wide error and log reporters, set at start (ErrorReporterInitializer, ErrorReporterLibrary);
 * null until then, so callers check them before reporting.
 */
object ErrorReporterHolder {
    @JvmStatic
    var errorReporter: ErrorReporter? = null

    @JvmStatic
    var logReporter: LogReporter? = null

    // The other names callers read and write the same reporter under.
    var listener: ErrorReporter?
        get() = errorReporter
        set(value) {
            errorReporter = value
        }

    var errorReporterListener: ErrorReporter?
        get() = errorReporter
        set(value) {
            errorReporter = value
        }

    var instance: ErrorReporter?
        get() = errorReporter
        set(value) {
            errorReporter = value
        }
}
