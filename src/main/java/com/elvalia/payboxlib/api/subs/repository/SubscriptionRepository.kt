package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.DefaultMessageLogger
import logging.LogEvent
import logging.LoggingCallback

class SubscriptionRepository(
    private val verifyRemoteDataSource: SubsVerifyRemoteDataSource,
    private val verifyRemoteDataSourceMapper: SubsVerifyRemoteDataSourceResultMapper,

    private val statusRemoteDataSource: SubsStatusRemoteDataSource,
    private val statusRemoteDataSourceMapper: SubsStatusRemoteDataSourceResultMapper,

    private val subscriptionLocalDataSource: SubscriptionLocalDataSource,

    loggingCallback: DefaultMessageLogger,

    private val coroutineScope: CoroutineScope
) {
    private val loggingCallback: LoggingCallback = loggingCallback

    /**
     * A single flow shared by every verify call. Each caller gets this same instance, so all
     * collectors see the latest outcome.
     */
    private val verifyState: MutableStateFlow<ActiveDialogState> =
        MutableStateFlow(ActiveDialogState.Idle)

    private val statusState: MutableStateFlow<GenerationUiState> =
        MutableStateFlow(GenerationUiState.Idle)


    suspend fun clearSubscriptions() {
        // Clearing writes an empty record rather than removing the stored data.
        subscriptionLocalDataSource.save(SubscriptionData.empty())
        loggingCallback.log(LogEvent.LogEventMessage("Subscription cleared."))
    }

    // STATUS
    suspend fun status(subscriptionStatusRequest: SubscriptionStatusRequest): Flow<GenerationUiState> {
        // A second call while a fetch is running gets the same flow back and its request is
        // ignored, so only one status fetch runs at a time.
        if (statusState.value is GenerationUiState.Loading) return statusState

        // Loading is set before the launch so that a call arriving in between already sees it and
        // does not start a second fetch.
        statusState.value = GenerationUiState.Loading

        coroutineScope.launch {
            statusInternally(subscriptionStatusRequest)
        }

        return statusState
    }

    private suspend fun statusInternally(request: SubscriptionStatusRequest) {
        when (val result =
            statusRemoteDataSource.fetchStatus(
                statusRequest = SubsStatusRemoteDataSourceRequest(
                    purchaseToken = request.purchaseToken,
                    appPlatform = request.appPlatform
                )
            )) {
            // Success
            is SubsStatusResult.Response -> {
                val subscriptionData = statusRemoteDataSourceMapper.map(result)

                // Save locally
                subscriptionLocalDataSource.save(subscriptionData)

                loggingCallback.log(LogEvent.LogEventMessage("Status: $result"))

                statusState.value = GenerationUiState.Success(response = subscriptionData)
            }
            // Failure
            is SubsStatusResult.Failure -> {
                // On failure, the last stored data is read once and sent with the error, so
                // callers still get the previous status.
                val oldResult = subscriptionLocalDataSource.dataStore.data.first()
                loggingCallback.log(LogEvent.ErrorLogEvent("Status:", result.error))
                statusState.value = GenerationUiState.FeedbackStatus(
                    oldResult,
                    result.error
                )
            }
        }
    }

    suspend fun verify(subscriptionVerifyRequest: SubscriptionVerifyRequest): Flow<ActiveDialogState> {
        // Same guard as status: while a verify is running, further requests are dropped and the
        // shared flow is returned.
        if (verifyState.value is ActiveDialogState.Loading) return verifyState

        verifyState.value = ActiveDialogState.Loading

        coroutineScope.launch {
            verifyInternally(subscriptionVerifyRequest)
        }

        return verifyState
    }

    private suspend fun verifyInternally(request: SubscriptionVerifyRequest) {
        // Used to time the remote call. toSeconds truncates, e.g. 1999 ms is reported as 1.
        val startTime = System.currentTimeMillis()

        when (val result = verifyRemoteDataSource.verify(
            SubsVerifyRemoteDataSourceRequest(
                purchaseToken = request.purchaseToken,
                price = request.price,
                currency = request.currency,
                orderId = request.orderId,
                productId = request.productId,
                expireMs = request.expiresAt,
                appPlatform = request.appPlatform,
            )
        )) {
            // Success
            is SubsVerifyResult.Response -> {
                val verify = verifyRemoteDataSourceMapper.map(result)

                // Save locally
                subscriptionLocalDataSource.save(verify)
                // This runs only after a successful verify. On failure the request's data is saved
                // and nothing is deleted.
                subscriptionLocalDataSource.delete(request.purchaseToken)

                loggingCallback.log(LogEvent.LogEventMessage("Verify: $result"))

                SubscriptionRepositoryAnalytics.sendVerifySuccessEvent(
                    processTimeSeconds = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)).toInt(),
                    callerType = request.callerType
                )

                verifyState.value = ActiveDialogState.Success(verify = verify)
            }
            // Failure
            is SubsVerifyResult.Failure -> {
                // Built only from request fields; currency and appPlatform are not kept here.
                val verify = SubscriptionData.SubscriptionVerifyData(
                    purchaseToken = request.purchaseToken,
                    orderId = request.orderId,
                    price = request.price,
                    productId = request.productId,
                    expireMs = request.expiresAt,
                )

                // Save locally
                subscriptionLocalDataSource.save(verify)
                loggingCallback.log(LogEvent.ErrorLogEvent("Verify", result.error))
                SubscriptionRepositoryAnalytics.sendVerifyFailedEvent(
                    processTimeSeconds = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)).toInt(),
                    callerType = request.callerType
                )
                verifyState.value = ActiveDialogState.Failure(verify, result.error)
            }
        }
    }

}
