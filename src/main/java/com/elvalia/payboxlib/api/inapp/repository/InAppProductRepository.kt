/*
 * Verifies an in-app purchase and reads its status from the server, storing each result locally
 * and reporting it through a state flow. Each public call sets its own flow to Loading, starts the
 * work on the injected scope and returns that flow, which then moves to Success or Error; a call
 * made while Loading returns the same flow without starting a second run. Verify first fetches
 * product details from the billing client and the country, each capped at 5 seconds, then sends
 * price, currency and country along with the purchase token. Status maps the server reply, or on
 * error falls back to whatever data is already stored.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProduct
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusMapper
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSourceRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSourceResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import country.CountryInfoProvider
import errorcallback.ErrorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.LogEvent
import logging.LoggingCallback
import java.util.concurrent.TimeUnit

internal class InAppProductRepository(
    private val coroutineScope: CoroutineScope,
    private val billingClientController: BillingClientController,
    private val countryInfoProvider: CountryInfoProvider?,
    private val inAppVerifyRemoteDataSource: InAppVerifyRemoteDataSource,
    private val inAppStatusRemoteDataSource: InAppStatusRemoteDataSource,
    val inAppProductLocalDataSource: InAppProductLocalDataSource,
    private val loggingCallback: LoggingCallback?,
    private val errorListener: ErrorListener?
) {
    /**
     * Each flow starts at Initial and keeps its last result until the next call sets Loading; as a
     * StateFlow, a slow collector may skip straight to the latest value.
     */
    private val verifyResultState = MutableStateFlow<VerifyResponse>(VerifyResponse.Initial)
    private val statusResultState = MutableStateFlow<StatusState>(StatusState.Initial)

    private suspend fun statusInternally(inAppProductRepoPlatformRequest: InAppProductRepositoryPlatformRequest) {
        val remoteRequest = InAppStatusRequest(
            purchaseToken = inAppProductRepoPlatformRequest.purchaseToken,
            platformType = inAppProductRepoPlatformRequest.platform,
            appId = inAppProductRepoPlatformRequest.appId
        )

        when (val result = inAppStatusRemoteDataSource.status(remoteRequest)) {
            is InAppStatusResponse.Success -> {
                val data = InAppStatusMapper.map(result)
                // Saving before publishing Success means anything that reads the local source
                // after seeing Success finds the new data.
                inAppProductLocalDataSource.saveInAppProductData(data)
                statusResultState.value = StatusState.Success(data)
            }
            is InAppStatusResponse.Error -> {
                // Fall back to the locally stored product data
                val data = with(inAppProductLocalDataSource) { context.dataStore }.data.first()
                // The fallback is the last stored data, whether verify, status or
                // clearInAppProduct wrote it, paired with the server's throwable.
                statusResultState.value = StatusState.Error(data, result.throwable)
            }
        }
    }

    private suspend fun verifyInternally(verifyRequest: InAppProductRepositoryVerifyRequest) {
        // Elapsed time is later truncated to whole seconds for analytics, so a run of 2999 ms is
        // reported as 2.
        val verifyStartTime = System.currentTimeMillis()

        val requestList = arrayListOf(
            ProductRequest(
                productId = verifyRequest.productId,
                productType = ProductType.IN_APP
            )
        )
        var errorMessage: String? = null

        // A timeout yields null, which the checks below keep apart from a billing Error result.
        val inAppProductResult = withTimeoutOrNull(5000L) {
            billingClientController.fetchProducts(requestList)
        }

        // This is null on timeout, on error or on an empty list, and in every one of those cases
        // price and currency go to the server as null.
        val inAppProduct = (inAppProductResult as? ProductFetchResult.Success)
            ?.productDetailData?.products?.firstOrNull()

        // Only one message is set; a Success with at least one product leaves errorMessage null.
        if (inAppProductResult == null) {
            errorMessage = "Product result couldn't fetch in given time."
        } else if (
            inAppProductResult is ProductFetchResult.Success &&
            inAppProductResult.productDetailData.products.isEmpty()
        ) {
            errorMessage = "product list is empty"
        } else if (inAppProductResult is ProductFetchResult.Error) {
            val billingResult = inAppProductResult.billingResult
            errorMessage = "code: ${billingResult.responseCode} , message: ${billingResult.debugMessage}"
        }

        // The error is reported to the listener but does not stop verification, which continues
        // without product details.
        if (errorMessage != null) {
            val errorException = IllegalStateException("InApp Verify Error: $errorMessage")
            errorListener?.onError(errorException)
        }

        // This may be null if no provider was set or it timed out; the request is still sent.
        val countryInfo: String? = getCountryInfo()

        val remoteVerfiyRequest = InAppVerifyRemoteDataSourceRequest(
            userId = verifyRequest.userId,
            productId = verifyRequest.productId,
            purchaseToken = verifyRequest.purchaseToken,
            appId = verifyRequest.appId,
            price = inAppProduct?.priceAmount,
            currency = inAppProduct?.priceCurrency,
            country = countryInfo
        )

        when (val result = inAppVerifyRemoteDataSource.verify(remoteVerfiyRequest)) {
            is InAppVerifyRemoteDataSourceResult.Success -> {
                val inAppProductData = InAppProductData.Verified(
                    InAppProduct(
                        subscriptionToken = result.invoiceToken,
                        transactionId = result.transactionId,
                        productId = result.productId,
                        creditsInUse = result.creditsInUse,
                        creditsRemaining = result.creditsRemaining,
                        creditsInTotal = result.creditsInTotal,
                    )
                )

                // The verified data is stored first and then passed to verifyInAppProduct.
                inAppProductLocalDataSource.saveInAppProductData(inAppProductData)
                inAppProductLocalDataSource.verifyInAppProduct(inAppProductData)

                InAppProductRepositoryAnalytics.sendVerifySuccessEvent(
                    elapsedTimeMillis = TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis() - verifyStartTime
                    ).toInt(),
                    verifyCallerType = verifyRequest.callerType
                )

                verifyResultState.value = VerifyResponse.Success(inAppProductData)
            }
            is InAppVerifyRemoteDataSourceResult.Failed -> {
                // The failed record keeps the request's token and product id, so the stored state
                // shows which purchase was rejected.
                val inAppProductData = InAppProductData.NotVerified(
                    purchaseToken = verifyRequest.purchaseToken,
                    productId = verifyRequest.productId,
                )

                inAppProductLocalDataSource.saveInAppProductData(inAppProductData)

                InAppProductRepositoryAnalytics.sendVerifyFailedEvent(
                    elapsedTimeMillis = TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis() - verifyStartTime
                    ).toInt(),
                    verifyCallerType = verifyRequest.callerType
                )

                verifyResultState.value = VerifyResponse.Error(inAppProductData, result.throwable)
            }
        }
    }

    suspend fun clearInAppProduct() {
        // This only rewrites stored data; neither state flow changes, so a returned flow still
        // shows its last result until verify or status runs again.
        inAppProductLocalDataSource.saveInAppProductData(InAppProductData.createNotVerified())
        loggingCallback?.log(LogEvent.LogEventMessage("In App Product cleared."))
    }

    /**
     * Returns the provider's country or null, logging why when no value is available.
     */
    suspend fun getCountryInfo(): String? {
        val provider = countryInfoProvider
        if (provider == null) {
            loggingCallback?.log(
                LogEvent.ErrorLogEvent(
                    tag = "Did you forgot to provide CountryInfoProvider to PayBox?",
                    throwable = IllegalStateException()
                )
            )
            // A missing provider returns at once without waiting on any timeout.
            return null
        }

        // withTimeoutOrNull gives null after 5000 ms; a provider that returns null itself also
        // reaches the log below and is reported as slow.
        val countryInfo = withTimeoutOrNull(5000L) {
            provider.getCountry()
        }
        if (countryInfo == null) {
            loggingCallback?.log(
                LogEvent.ErrorLogEvent(
                    tag = "CountryInfoProvider takes longer than expected.",
                    throwable = IllegalStateException()
                )
            )
        }

        return countryInfo
    }

    /**
     * Starts a status run unless one is already Loading, and returns the shared state flow in
     * either case.
     */
    suspend fun status(inAppProductRepoPlatformRequest: InAppProductRepositoryPlatformRequest): Flow<StatusState> {

        // A status request is already running; share its state
        if (statusResultState.value is StatusState.Loading) {
            return statusResultState
        }

        // Loading is set before launch, so a call that arrives while the run is still in progress
        // takes the early return above.
        statusResultState.value = StatusState.Loading
        coroutineScope.launch {
            try {
                statusInternally(inAppProductRepoPlatformRequest)
            } catch (e: Exception) {
                // A throw ends the run as an error, so waiting callers get a result and the next
                // call starts again; caught here, it does not cancel the shared scope.
                statusResultState.value = StatusState.Error(InAppProductData.createNotVerified(), e)
            }
        }

        // The caller gets the shared flow, not a copy; collecting it after the run finishes shows
        // only the final state.
        return statusResultState
    }

    /**
     * Starts a verify run unless one is already Loading, and returns the shared verify flow in
     * either case.
     */
    suspend fun verify(verifyRequest: InAppProductRepositoryVerifyRequest): Flow<VerifyResponse> {

        // A verify request is already running; share its state
        if (verifyResultState.value is VerifyResponse.Loading) {
            return verifyResultState
        }

        verifyResultState.value = VerifyResponse.Loading
        coroutineScope.launch {
            try {
                verifyInternally(verifyRequest)
            } catch (e: Exception) {
                // A throw from verifyInternally ends the run as an Error built from the request's
                // token and product id; unlike the Failed branch, nothing is saved locally.
                verifyResultState.value = VerifyResponse.Error(
                    InAppProductData.NotVerified(verifyRequest.purchaseToken, verifyRequest.productId), e
                )
            }
        }

        return verifyResultState
    }
}
