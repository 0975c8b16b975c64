package com.elvalia.payboxlib.healthcheck.datasource

/** The subscription server's answer to a health check. */
sealed class HealthCheckResult {
    object Success : HealthCheckResult()

    /** The server could not be reached. */
    data class ConnectionError(val throwable: Throwable) : HealthCheckResult()

    /** The server answered with an error status. */
    data class UnexpectedError(val code: Int, val throwable: Throwable) : HealthCheckResult()
}
