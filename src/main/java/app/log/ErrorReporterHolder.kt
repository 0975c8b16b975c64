package app.log

/**
 * The error reporter installed at start-up (ErrorReporterInitializer); null until then, so callers
 * check it before reporting.
 */
object ErrorReporterHolder {
    @JvmStatic
    var errorReporter: ErrorReporter? = null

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
