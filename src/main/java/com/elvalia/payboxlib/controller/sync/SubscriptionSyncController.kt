/*
 * Reconciles the app's stored subscription state with the subscription purchases the billing
 * client currently reports, and produces one SubscriptionSyncResult. sync fetches purchases and
 * keeps only the one with the latest purchase time. If the local data source has not marked that
 * purchase's token as verified, it goes to a backend verify call; otherwise it goes to a status
 * call. Each call returns a flow, which is reduced to its first Success or Failure. An empty
 * purchase list clears stored subscriptions, and a billing fetch error fails without contacting
 * the backend.
 */
package com.elvalia.payboxlib.controller.sync

import abtest.toAbTest
import android.text.TextUtils
import app.context.ContextHolder
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.StatusResult
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryStatusRequest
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

/**
 * The context holder is used only for the package name in verify requests; every outcome goes
 * through the logging callback.
 */
internal class SubscriptionSyncController(
    private val billingClientController: BillingClientController,
    private val subscriptionRepository: SubscriptionRepository,
    private val appInfoProvider: ContextHolder,
    private val loggingCallback: LoggingCallback
) {

    private fun logEvent(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }

    /**
     * Suspends through the billing fetch and, when a purchase exists, until one terminal backend
     * result arrives.
     */
    suspend fun sync(): SubscriptionSyncResult {
        logEvent(LogEvent.LogEventMessage("Sync started."))

        return when (
            val purchaseFetchResult =
                billingClientController.fetchPurchases(productType = ProductType.SUBSCRIPTION)
        ) {
            is PurchaseFetchResult.FetchSuccess -> {
                // Latest purchase by purchase time
                val purchase = purchaseFetchResult.purchases
                    .maxByOrNull {
                        // maxByOrNull yields null for an empty list, and on equal times the first
                        // purchase found is kept. For example, with purchase times 1000 and 2000
                        // the 2000 purchase is synced and the other is ignored for this run.
                        it.purchaseTime
                    }

                if (purchase != null) {
                    val isPurchaseVerified =
                        subscriptionRepository.subscriptionLocalDataSource.isVerified(
                            token = purchase.purchaseToken
                        )

                    // An unverified token is registered through verify; a token already verified
                    // locally only needs its current status queried.
                    if (isPurchaseVerified.not()) {
                        sendVerifyRequest(purchase = purchase)
                    } else {
                        sendStatusRequest(purchase = purchase)
                    }
                } else {
                    logEvent(LogEvent.LogEventMessage("Synced Success. Billing purchase list is empty."))
                    // Clearing the repository means no stored entitlement outlives the store
                    // reporting no purchases; the result carries empty data to match.
                    subscriptionRepository.clearSubscriptions()
                    SubscriptionSyncResult.Success(subscriptionData = SubscriptionData.empty())
                }
            }

            is PurchaseFetchResult.FetchError -> {
                loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        tag = "Billing product fetch failed.",
                        throwable = purchaseFetchResult.throwable
                    )
                )

                // The billing error is kept as the Failure's throwable so callers can tell
                // client-side fetch problems from backend ones by the reason.
                SubscriptionSyncResult.Failure(
                    throwable = purchaseFetchResult.throwable,
                    reason = SyncFailReason.BILLING_CLIENT_ERROR
                )
            }
        }
    }

    private suspend fun sendVerifyRequest(
        purchase: Purchase
    ): SubscriptionSyncResult {
        // Metadata is null here because a sync has no purchase-flow context, so mmpId, every
        // subDetail field and the abTest input all derive from null.
        return subscriptionRepository.verify(
            subscriptionVerifyRequest = generateVerifyRequest(
                purchase = purchase,
                clientPurchaseRequestMetadata = null,
            )
        ).mapNotNull { verifyResult ->
            when (verifyResult) {
                is VerifyResult.Success -> {
                    logEvent(LogEvent.LogEventMessage("Sync Success."))
                    SubscriptionSyncResult.Success(subscriptionData = verifyResult.data)
                }

                is VerifyResult.Failure -> {
                    logEvent(
                        LogEvent.ErrorLogEvent(
                            tag = "Sync Failed.",
                            throwable = verifyResult.throwable
                        )
                    )

                    SubscriptionSyncResult.Failure(
                        throwable = verifyResult.throwable,
                        reason = SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }

                else -> {
                    // Other result kinds become null and are dropped, so first() waits for a
                    // Success or Failure. If the flow completes without either, first() throws
                    // NoSuchElementException.
                    null
                }
            }
        }.first()
    }

    private suspend fun sendStatusRequest(
        purchase: Purchase
    ): SubscriptionSyncResult {
        // Unlike verify, status needs only the purchase token.
        return subscriptionRepository.status(
            subscriptionStatusRequest = SubscriptionRepositoryStatusRequest(
                purchaseToken = purchase.purchaseToken
            )
        ).mapNotNull { statusResult ->
            when (statusResult) {
                is StatusResult.Success -> {
                    logEvent(LogEvent.LogEventMessage("Sync Success."))
                    SubscriptionSyncResult.Success(subscriptionData = statusResult.data)
                }

                is StatusResult.Failure -> {
                    logEvent(
                        LogEvent.ErrorLogEvent(
                            tag = "Sync Failed.",
                            throwable = statusResult.throwable
                        )
                    )

                    SubscriptionSyncResult.Failure(
                        throwable = statusResult.throwable,
                        reason = SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }

                else -> {
                    // As in verify, non-terminal results are skipped until a Success or Failure is
                    // emitted.
                    null
                }
            }
        }.first()
    }

    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        clientPurchaseRequestMetadata: ClientPurchaseRequestMetadata?
    ): SubscriptionVerifyRequest {
        // Building the request suspends until the user id flow emits its first value. Only the
        // first product id of the purchase is sent.
        return SubscriptionVerifyRequest(
            userId = EventBoxFacade.getUserId().first(),
            packageName = appInfoProvider.context.packageName,
            productId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            orderId = TextUtils.isEmpty(
                purchase.orderId
            ).let { isTextEmpty ->
                if (isTextEmpty) {
                    ""
                } else {
                    // TextUtils.isEmpty treats null and "" alike, so a missing order id is sent as
                    // "" rather than null. An order id with text is passed through unchanged.
                    purchase.orderId
                }
            },
            purchaseTime = purchase.purchaseTime,
            mmpId = clientPurchaseRequestMetadata?.mmpID,
            subDetail = SubscriptionSubDetail(
                clientPurchaseRequestMetadata?.purchaseSource,
                clientPurchaseRequestMetadata?.sessionCount,
                clientPurchaseRequestMetadata?.paywallID,
                clientPurchaseRequestMetadata?.filter,
                clientPurchaseRequestMetadata?.surveyData?.gender,
                clientPurchaseRequestMetadata?.surveyData?.age,
                clientPurchaseRequestMetadata?.surveyData?.interest,
                clientPurchaseRequestMetadata?.surveyData?.frequency
            ),
            abTest = clientPurchaseRequestMetadata.toAbTest(),
            type = SubscriptionRepositoryVerifyCallerType.SYNC
        )
    }
}
