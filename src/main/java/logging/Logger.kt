package logging

/** The name some library files give their [LoggingCallback]. */
typealias Logger = LoggingCallback

/** The name some library files give their [LoggingCallback]. */
typealias MessageLogger = LoggingCallback
