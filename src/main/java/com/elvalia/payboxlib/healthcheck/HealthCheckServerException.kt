package com.elvalia.payboxlib.healthcheck

/** Reported to the error callback when the subscription server answers its health check with an error. */
class HealthCheckServerException(message: String) : Exception(message)
