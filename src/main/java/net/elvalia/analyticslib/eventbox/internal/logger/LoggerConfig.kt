package net.elvalia.analyticslib.eventbox.internal.logger

/** Whether EventBox writes each event it reports to the log. */
data class LoggerConfig(val isEnabled: Boolean)
