package net.elvalia.analyticslib.eventbox

/** Whether EventBox runs against its development environment. */
data class EnvironmentConfig(val isDevelopment: Boolean)
