/*
 * Calls the health-check API once and turns every outcome into a HealthCheckResult: a successful
 * raw response is Success, any other status is UnexpectedError with its code, and a thrown
 * exception is ConnectionError.
 */
package com.elvalia.payboxlib.healthcheck.datasource

import healthcheckapi.HealthCheckAPI
import kotlin.coroutines.cancellation.CancellationException

class HealthCheckRemoteDataSource(private val healthCheckApi: HealthCheckAPI) {

    suspend fun checkHealth(): HealthCheckResult {
        return try {
            val response = healthCheckApi.checkHealth()
            val rawResponse = response.raw()
            if (rawResponse.isSuccessful) {
                HealthCheckResult.Success
            } else {
                HealthCheckResult.UnexpectedError(
                    rawResponse.code,
                    IllegalStateException(rawResponse.message ?: "Empty error message.")
                )
            }
        } catch (exception: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still stops it, rather than being
            // reported as a ConnectionError.
            throw exception
        } catch (exception: Exception) {
            // Any other exception from the call, rather than an HTTP status, is reported as a
            // connection error.
            HealthCheckResult.ConnectionError(exception)
        }
    }
}
