/*
 * Runs subscription verify and status calls against remote data sources, stores the mapped results
 * locally, and reports progress through two state flows. Each public call sets its flow to
 * Loading, starts the network work in the injected coroutine scope, and returns the flow at once,
 * so callers collect later emissions instead of awaiting a value. A call made while the same flow
 * is still Loading starts nothing new and returns the existing flow. On failure, status falls back
 * to the stored record, while verify saves a partial record built from the request and sends
 * timing analytics.
 */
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

    val subscriptionLocalDataSource: SubscriptionLocalDataSource,

    loggingCallback: DefaultMessageLogger,

    private val coroutineScope: CoroutineScope
) {
    /**
     * The constructor takes a DefaultMessageLogger, but the field is typed as LoggingCallback, so
     * only that interface's log method is used here.
     */
    private val loggingCallback: LoggingCallback = loggingCallback

    /**
     * Holds the latest verify outcome, starting at Idle. A StateFlow keeps only its newest value,
     * so a collector that arrives late sees just the final Success or Failure.
     */
    private val verifyState: MutableStateFlow<VerifyResult> =
        MutableStateFlow(VerifyResult.Idle)

    /**
     * Independent of verifyState, so a status call and a verify call can be in flight at the same
     * time.
     */
    private val statusState: MutableStateFlow<StatusResult> =
        MutableStateFlow(StatusResult.Idle)


    /**
     * Writes an empty record rather than removing the stored one, so later reads get
     * SubscriptionData.empty().
     */
    suspend fun clearSubscriptions() {
        subscriptionLocalDataSource.saveSubscriptionData(SubscriptionData.empty())
        loggingCallback.log(LogEvent.LogEventMessage("Subscription cleared."))
    }

    // STATUS
    suspend fun status(subscriptionStatusRequest: SubscriptionRepositoryStatusRequest): Flow<StatusResult> {
        // A second caller shares the in-flight result, and its own request is not sent even if it
        // differs from the first.
        if (statusState.value is StatusResult.Loading) return statusState

        // Set before launching so that any call arriving while the coroutine runs hits the guard
        // above.
        statusState.value = StatusResult.Loading

        // The work runs in the injected scope rather than the caller's, so it continues after this
        // function returns.
        coroutineScope.launch {
            statusInternally(subscriptionStatusRequest)
        }

        return statusState
    }

    private suspend fun statusInternally(request: SubscriptionRepositoryStatusRequest) {
        // The repository's purchaseToken is sent to the remote source as invoiceToken.
        when (val result =
            statusRemoteDataSource.fetchStatus(
                request = SubsStatusRemoteDataSourceRequest(
                    invoiceToken = request.purchaseToken,
                    appPlatform = request.appPlatform
                )
            )) {
            // Success
            is SubsStatusResult.Response -> {
                // The mapped data is saved before the state changes, so a collector that sees
                // Success can read the same data from local storage.
                val subscriptionData = statusRemoteDataSourceMapper.map(result)

                // Save locally
                subscriptionLocalDataSource.saveSubscriptionData(subscriptionData)

                loggingCallback.log(LogEvent.LogEventMessage("Status: $result"))

                statusState.value = StatusResult.Success(subscriptionData)
            }
            // Failure
            is SubsStatusResult.Failure -> {
                // Takes the first value from the local data store, so Failure carries the last
                // saved record together with the error.
                val oldResult = with(subscriptionLocalDataSource) { context.dataStore }.data.first()
                loggingCallback.log(LogEvent.ErrorLogEvent("Status:", result.error))
                statusState.value = StatusResult.Failure(
                    oldResult,
                    result.error
                )
            }
        }
    }

    suspend fun verify(subscriptionVerifyRequest: SubscriptionVerifyRequest): Flow<VerifyResult> {
        // Same single-flight rule as status: while Loading, the new request is not sent.
        if (verifyState.value is VerifyResult.Loading) return verifyState

        verifyState.value = VerifyResult.Loading

        coroutineScope.launch {
            verifyInternally(subscriptionVerifyRequest)
        }

        return verifyState
    }

    private suspend fun verifyInternally(request: SubscriptionVerifyRequest) {
        // Wall-clock start used for the processing time sent with the analytics events.
        val startTime = System.currentTimeMillis()

        when (val result = verifyRemoteDataSource.verify(
            SubsVerifyRemoteDataSourceRequest(
                userId = request.userId,
                packageName = request.packageName,
                productId = request.productId,
                purchaseToken = request.purchaseToken,
                orderId = request.orderId,
                purchaseTime = request.purchaseTime,
                mmpId = request.mmpId,
                subDetail = request.subDetail,
                abTest = request.abTest,
            )
        )) {
            // Success
            is SubsVerifyResult.Response -> {
                val verify = verifyRemoteDataSourceMapper.map(result)

                // Save locally
                subscriptionLocalDataSource.saveSubscriptionData(verify)
                // After the full record is saved, the token is also marked as verified locally;
                // the failure branch does not do this.
                subscriptionLocalDataSource.verifySubscription(request.purchaseToken)

                loggingCallback.log(LogEvent.LogEventMessage("Verify: $result"))

                // toSeconds truncates, so 1,900 ms elapsed is reported as 1 second and any call
                // under 1,000 ms as 0.
                SubscriptionRepositoryAnalytics.sendVerifySuccessEvent(
                    processTimeSeconds = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)).toInt(),
                    type = request.type
                )

                verifyState.value = VerifyResult.Success(verify)
            }
            // Failure
            is SubsVerifyResult.Failure -> {
                // With no server response, price and expireMs are null and the rest comes from the
                // request, so a record is stored even when verification fails.
                val verify = SubscriptionData.SubscriptionVerifyData(
                    purchaseToken = request.purchaseToken,
                    orderId = request.orderId,
                    price = null,
                    productId = request.productId,
                    expireMs = null,
                    purchaseTime = request.purchaseTime,
                )

                // Save locally
                subscriptionLocalDataSource.saveSubscriptionData(verify)
                loggingCallback.log(LogEvent.ErrorLogEvent("Verify", result.error))
                SubscriptionRepositoryAnalytics.sendVerifyFailedEvent(
                    processTimeSeconds = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)).toInt(),
                    type = request.type
                )
                verifyState.value = VerifyResult.Failure(verify, result.error)
            }
        }
    }

}
