/*
 * Runs a remote health check in the given scope, publishes progress through state and retries
 * failures with a growing delay. Construction starts the first check plus a collector that turns
 * observed Error states into exceptions for the optional listener. Each check replaces the
 * previous job, and success resets the retry counter.
 */
package com.elvalia.payboxlib.healthcheck

import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckResult
import errorcallback.ErrorListener
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HealthCheckController(
    private val healthCheckRemoteDataSource: HealthCheckRemoteDataSource,
    private val coroutineScope: CoroutineScope,
    private val errorCallback: ErrorListener?
) {

    val state = MutableStateFlow<HealthCheckState>(HealthCheckState.Loading)

    internal var retryCount: Int = 0
    private var healthCheckJob: Job? = null

    init {
        coroutineScope.launch {
            healthCheckInternally()
        }

        coroutineScope.launch {
            state.collectLatest { healthCheckState ->
                if (healthCheckState is HealthCheckState.Error) {
                    // A missing code is reported as -1 in the exception message.
                    val errorCode: Int = healthCheckState.code ?: -1
                    val exception =
                        HealthCheckServerException("$errorCode : ${healthCheckState.message}")
                    errorCallback?.onError(exception)
                }
            }
        }
    }

    private suspend fun retryIfNeed() {
        retryCount++

        //if max retry count reached, stay on current state
        val maxRetry = 8
        // The counter is bumped first, so retries are scheduled only for counts 1 through 7; the
        // eighth failure keeps the state the check set.
        if (retryCount >= maxRetry) {
            return
        }

        state.value = HealthCheckState.Retrying
        // Delay is retryCount squared in seconds, e.g. count 3 gives 9 s, 9000 ms.
        val delayTimeLong =
            TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2.0).toLong())
        delay(delayTimeLong)
        // A new coroutine is launched because healthCheckInternally cancels and joins
        // healthCheckJob, which is the job running this retry.
        coroutineScope.launch { healthCheckInternally() }
    }

    suspend fun healthCheckInternally() {
        // Waits for any running check to finish cancelling, so only one check job sets state at a
        // time.
        healthCheckJob?.cancelAndJoin()
        healthCheckJob = coroutineScope.launch {
            state.value = HealthCheckState.Loading

            when (val healthCheckResult = healthCheckRemoteDataSource.checkHealth()) {
                is HealthCheckResult.ConnectionError -> {
                    state.value = HealthCheckState.Checking
                    retryIfNeed()
                }
                is HealthCheckResult.UnexpectedError -> {
                    state.value =
                        HealthCheckState.Error(
                            healthCheckResult.code,
                            healthCheckResult.throwable.message ?: ""
                        )
                    retryIfNeed()
                }
                HealthCheckResult.Success -> {
                    state.value = HealthCheckState.Healthy
                    retryCount = 0
                }
            }
        }
    }
}
