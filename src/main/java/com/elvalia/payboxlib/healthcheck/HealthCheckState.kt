package com.elvalia.payboxlib.healthcheck

/** Where the subscription server's health check stands. */
sealed class HealthCheckState {
    object Loading : HealthCheckState()

    object Checking : HealthCheckState()

    object Retrying : HealthCheckState()

    object Healthy : HealthCheckState()

    data class Error(val code: Int?, val message: String) : HealthCheckState()
}
