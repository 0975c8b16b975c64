package app.network

/** Connect and read timeouts of an HTTP client, in milliseconds. */
data class TimeoutConfig(
    val connectTimeoutInMs: Long,
    val readTimeoutInMs: Long
)
