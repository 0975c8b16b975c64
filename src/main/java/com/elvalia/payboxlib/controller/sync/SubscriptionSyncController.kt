package com.elvalia.payboxlib.controller.sync

import abtest.toAbTest
import android.text.TextUtils
import androidx.compose.foundation.layout.h0_2
import appinfo.AppInfoProvider
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.StatusResult
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.SubscriptionStatusRequest
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logging.LogEvent
import logging.LoggingCallback
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class SubscriptionSyncController(
    private val billingClientController: BillingClientController,
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoProvider: h0_2,
    private val appInfoProvider: AppInfoProvider,
    private val loggingCallback: LoggingCallback
) {

    private fun logEvent(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }

    /**
     * Syncs local subscription state with the most recent store purchase. The result is either a
     * success carrying subscription data or a failure tagged with where it failed.
     */
    suspend fun sync(): SyncResult {
        logEvent(LogEvent.LogEventMessage("Sync started."))

        return when (
            val purchaseFetchResult =
                billingClientController.fetchPurchases(productType = ProductType.SUBSCRIPTION)
        ) {
            is PurchaseFetchResult.FetchSuccess -> {
                // Latest purchase by purchase time
                val purchase = purchaseFetchResult.purchaseInfoList
                    .maxByOrNull {
                        it.purchaseTime
                    }

                if (purchase != null) {
                    // Tokens already marked verified locally only need a status refresh; any other
                    // token goes through full verification first. The token is passed in the
                    // parameter named sku.
                    val isPurchaseVerified =
                        subscriptionRepository.subscriptionLocalDataSource.isVerified(
                            sku = purchase.purchaseToken
                        )

                    if (isPurchaseVerified.not()) {
                        sendVerifyRequest(purchase = purchase)
                    } else {
                        sendStatusRequest(purchase = purchase)
                    }
                } else {
                    logEvent(LogEvent.LogEventMessage("Synced Success. Billing purchase list is empty."))
                    // An empty billing list means the store reports no subscription, so local data
                    // is wiped and default subscription data is returned as a success.
                    subscriptionRepository.clearSubscriptions()
                    SyncResult.Success(subscriptionData = SubscriptionData.getSubscriptionData())
                }
            }

            is PurchaseFetchResult.FetchError -> {
                loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        message = "Billing product fetch failed.",
                        error = purchaseFetchResult.throwable
                    )
                )

                // Billing failures get BILLING_CLIENT_ERROR, while verify and status failures get
                // BACKEND_SERVICE_ERROR, so callers can tell the store from the backend.
                SyncResult.Failure(
                    throwable = purchaseFetchResult.throwable,
                    syncFailReason = SyncFailReason.BILLING_CLIENT_ERROR
                )
            }
        }
    }

    private suspend fun sendVerifyRequest(
        purchase: Purchase
    ): SyncResult {
        return subscriptionRepository.verify(
            subscriptionVerifyRequest = generateVerifyRequest(
                purchase = purchase,
                clientPurchaseRequestMetadata = null,
            )
        ).mapNotNull { verifyResult ->
            when (verifyResult) {
                is VerifyResult.Success -> {
                    logEvent(LogEvent.LogEventMessage("Sync Success."))
                    SyncResult.Success(subscriptionData = verifyResult.data)
                }

                is VerifyResult.Failure -> {
                    logEvent(
                        LogEvent.ErrorLogEvent(
                            message = "Sync Failed.",
                            error = verifyResult.throwable
                        )
                    )

                    SyncResult.Failure(
                        throwable = verifyResult.throwable,
                        syncFailReason = SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }

                else -> {
                    // Results other than Success or Failure are dropped, so first() waits for the
                    // first terminal result. If the flow ends without one, first() throws
                    // NoSuchElementException.
                    null
                }
            }
        }.first()
    }

    private suspend fun sendStatusRequest(
        purchase: Purchase
    ): SyncResult {
        return subscriptionRepository.status(
            subscriptionStatusRequest = SubscriptionStatusRequest(
                sku = purchase.purchaseToken
            )
        ).mapNotNull { statusResult ->
            when (statusResult) {
                is StatusResult.Success -> {
                    logEvent(LogEvent.LogEventMessage("Sync Success."))
                    SyncResult.Success(subscriptionData = statusResult.data)
                }

                is StatusResult.Failure -> {
                    logEvent(
                        LogEvent.ErrorLogEvent(
                            message = "Sync Failed.",
                            error = statusResult.throwable
                        )
                    )

                    SyncResult.Failure(
                        throwable = statusResult.throwable,
                        syncFailReason = SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }

                else -> {
                    // Same as verify: only Success or Failure ends the wait, and a flow that
                    // completes without either makes first() throw.
                    null
                }
            }
        }.first()
    }

    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        clientPurchaseRequestMetadata: ClientPurchaseRequestMetadata?
    ): SubscriptionVerifyRequest {
        return SubscriptionVerifyRequest(
            uId = EventBoxFacade.getUserId().first(),
            applicationId = appInfoProvider.context.packageName,
            sku = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = TextUtils.isEmpty(
                purchase.getOrderId()
            ).let { isTextEmpty ->
                if (isTextEmpty) {
                    ""
                } else {
                    purchase.getOrderId()
                }
            },
            purchaseTime = purchase.purchaseTime,
            mmpID = clientPurchaseRequestMetadata?.mmpID,
            subscriptionSubDetail = SubscriptionSubDetail(
                source = clientPurchaseRequestMetadata?.purchaseSource,
                sessionCount = clientPurchaseRequestMetadata?.sessionCount,
                paywall = clientPurchaseRequestMetadata?.paywallID,
                filter = clientPurchaseRequestMetadata?.filter,
                gender = clientPurchaseRequestMetadata?.surveyData?.gender,
                age = clientPurchaseRequestMetadata?.surveyData?.age,
                interest = clientPurchaseRequestMetadata?.surveyData?.interest,
                frequency = clientPurchaseRequestMetadata?.surveyData?.frequency
            ),
            subscriptionABTest = clientPurchaseRequestMetadata.toAbTest(),
            subscriptionRepositoryVerifyCallerType = SubscriptionRepositoryVerifyCallerType.SYNC
        )
    }
}
