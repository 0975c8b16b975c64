/*
 * Keeps the locally stored in-app purchase verification in step with the billing client and the
 * backend. sync() fetches in-app purchases, takes the newest one, and either verifies its token or
 * rechecks the status of a token already stored as verified. With no purchases it falls back to
 * any stored token, or clears local data and reports a not-verified success. Both backend calls
 * collect a repository flow and return the first Success or Error mapped to an
 * InAppProductSyncResult. Each failure carries a SyncFailReason that tells billing, backend and
 * missing-token errors apart.
 */
package com.elvalia.payboxlib.controller.sync

import app.context.ContextHolder
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryPlatformRequest
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.StatusState
import com.elvalia.payboxlib.api.inapp.repository.VerifyResponse
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logging.LogEvent
import logging.LoggingCallback
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Billing and repository calls are the only side effects; appInfoProvider only supplies the
 * package name for status requests, and a null logger makes every log call a no-op.
 */
internal class InAppProductSyncController(
    private val billingClientController: BillingClientController,
    private val inAppProductRepository: InAppProductRepository,
    private val appInfoProvider: ContextHolder,
    private val logger: LoggingCallback?
) {

    /**
     * Generates in app product verify request.
     * */
    private suspend fun generateVerifyRequest(
        purchase: Purchase
    ): InAppProductRepositoryVerifyRequest {
        // Suspends until EventBoxFacade emits a user id. The purchase must list at least one
        // product, since products.first() throws on an empty list; only that first product is
        // sent.
        return InAppProductRepositoryVerifyRequest(
            userId = EventBoxFacade.getUserId().first(),
            appId = purchase.packageName,
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            callerType = InAppProductRepositoryVerifyCallerType.SYNC
        )
    }

    /**
     * Logs an event using internal logger.
     * */
    private fun log(logEvent: LogEvent) = logger?.log(logEvent)

    /**
     * Checks status for current verified token.
     * */
    private suspend fun checkStatus(): InAppProductSyncResult {
        // Reads one snapshot of the stored record through its DataStore rather than observing it,
        // so later changes are not seen by this call.
        val inAppProductPurchaseToken =
            with(inAppProductRepository.inAppProductLocalDataSource) { context.dataStore }.data.first().purchaseToken
        // A null stored token means nothing was ever verified, so there is nothing to ask the
        // backend about.
        return if (inAppProductPurchaseToken != null) {
            // The request uses the app's own package name, not the purchase's. mapNotNull drops
            // every state other than Success and Error, so first() waits for one of those two; if
            // the flow completes without either, first() throws NoSuchElementException.
            inAppProductRepository.status(
                InAppProductRepositoryPlatformRequest(
                    purchaseToken = inAppProductPurchaseToken,
                    appId = appInfoProvider.context.packageName
                )
            )
                .mapNotNull { statusResponse ->
                    when (statusResponse) {
                        is StatusState.Success -> {
                            log(
                                LogEvent.LogEventMessage("In App Product: Sync success.")
                            )
                            InAppProductSyncResult.Success(statusResponse.data)
                        }
                        is StatusState.Error -> {
                            log(
                                LogEvent.ErrorLogEvent(
                                    "In App Product: Sync failed.",
                                    statusResponse.throwable
                                )
                            )

                            // Backend errors are reported as failures without touching local data,
                            // unlike the missing-token branch below.
                            InAppProductSyncResult.Failure(
                                statusResponse.throwable,
                                SyncFailReason.BACKEND_SERVICE_ERROR
                            )
                        }
                        else -> null
                    }
                }
                .first()
        } else {
            // Local product data is cleared before the failure is returned, so an
            // ILLEGAL_STATE_ERROR leaves no stale record behind.
            inAppProductRepository.clearInAppProduct()
            InAppProductSyncResult.Failure(
                throwable = Exception("checkStatus: Purchase token is empty"),
                reason = SyncFailReason.ILLEGAL_STATE_ERROR
            )
        }
    }

    /**
     * Sends verify request for purchase.
     * */
    private suspend fun sendVerifyRequest(purchase: Purchase): InAppProductSyncResult {
        val verifyRequest = generateVerifyRequest(purchase)

        // Same pattern as checkStatus: states other than Success and Error are skipped, and the
        // first result decides the outcome.
        return inAppProductRepository
            .verify(verifyRequest)
            .mapNotNull {
                when (it) {
                    is VerifyResponse.Error -> {
                        log(
                            LogEvent.ErrorLogEvent(
                                "In App Product: Sync failed.",
                                it.throwable
                            )
                        )
                        InAppProductSyncResult.Failure(
                            it.throwable,
                            SyncFailReason.BACKEND_SERVICE_ERROR
                        )
                    }
                    is VerifyResponse.Success -> {
                        log(
                            LogEvent.LogEventMessage("In App Product: Sync success.")
                        )
                        InAppProductSyncResult.Success(it.data)
                    }
                    else -> {
                        null
                    }
                }
            }
            .first()
    }

    /**
     * Tries to sync user purchases.
     * */
    suspend fun sync(): InAppProductSyncResult {
        // The billing fetch decides the branch: success with purchases, success with none, or
        // error.
        log(LogEvent.LogEventMessage("In App Product: Sync Started."))
        //If there is unacknowledged or unconsumed purchases we need to verify or check status.
        //Otherwise we will set purchase not verified.
        return when (val purchaseFetchResult = billingClientController.fetchPurchases(ProductType.IN_APP)) {
            is PurchaseFetchResult.FetchSuccess -> {
                //We need latest purchase
                val latestPurchase =
                    purchaseFetchResult.purchases.maxByOrNull { it.purchaseTime }
                // maxByOrNull is null only when the fetched list is empty. For example, purchases
                // with purchaseTime 1000 and 2000 give the one at 2000; on a tie the earlier list
                // entry wins.
                if (latestPurchase != null) {
                    log(LogEvent.LogEventMessage("In App Product: Syncing, has unconsumed purchase"))
                    //If current purchase is verified we need to recheck status.
                    val isCurrentPurchaseVerified =
                        inAppProductRepository.inAppProductLocalDataSource.isInAppProductVerified(latestPurchase.purchaseToken)

                    // The latest token is compared with the locally verified one. A match only
                    // rechecks status, while a new token goes through full verification.
                    if (isCurrentPurchaseVerified) {
                        log(LogEvent.LogEventMessage("In App Product: Syncing, already verified, checking status."))
                        checkStatus()
                    } else {
                        //We need to verify fresh purchase
                        log(LogEvent.LogEventMessage("In App Product: Syncing, verifying.."))
                        sendVerifyRequest(latestPurchase)
                    }
                } else {
                    log(LogEvent.LogEventMessage("In App Product: Syncing, product list is empty."))
                    //Set not verified.
                    val lastVerifiedOfInAppProduct =
                        with(inAppProductRepository.inAppProductLocalDataSource) { context.dataStore }.data.first()
                    // Even with no purchases from the billing client, a stored verified token is
                    // rechecked with the backend. checkStatus reads the DataStore again for that
                    // token.
                    return if (lastVerifiedOfInAppProduct.purchaseToken != null) {
                        log(LogEvent.LogEventMessage("In App Product: Syncing, Checking status with verified token."))
                        checkStatus()
                    } else {
                        log(LogEvent.LogEventMessage("In App Product: Sync success, clearing local data."))
                        // With no purchases and no stored token, local data is cleared and a
                        // not-verified result is returned as Success, not Failure.
                        inAppProductRepository.clearInAppProduct()
                        InAppProductSyncResult.Success(InAppProductData.createNotVerified())
                    }
                }
            }
            is PurchaseFetchResult.FetchError -> {
                log(
                    LogEvent.ErrorLogEvent(
                        "In App Product: Sync failed.",
                        purchaseFetchResult.throwable
                    )
                )
                // A billing fetch error returns BILLING_CLIENT_ERROR at once; neither the backend
                // nor local data is touched.
                InAppProductSyncResult.Failure(
                    throwable = purchaseFetchResult.throwable,
                    reason = SyncFailReason.BILLING_CLIENT_ERROR
                )
            }
        }
    }
}
