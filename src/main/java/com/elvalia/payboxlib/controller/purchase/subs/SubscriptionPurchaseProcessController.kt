/*
 * Converts a billing launcher outcome into a subscription PurchaseResult. For a completed
 * purchase, it takes the newest purchase and builds a verification request from it, the optional
 * client metadata and the analytics user id. It then waits for the repository's verify flow to
 * give a verdict. Every other outcome maps directly to a result without calling the repository,
 * and all of this runs on the IO dispatcher.
 */
package com.elvalia.payboxlib.controller.purchase.subs

import abtest.toAbTest
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.repository.VerifyResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult as LauncherPurchaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Holds no state of its own, so each call to process builds and sends a separate request.
 */
internal class SubscriptionPurchaseProcessController(
    private val subscriptionRepository: SubscriptionRepository
) {
    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        metadata: ClientPurchaseRequestMetadata?
    ): SubscriptionVerifyRequest {
        // Suspends until the user id flow emits, and throws NoSuchElementException if that flow
        // completes without a value.
        val lybUserId = EventBoxFacade.getUserId().first()
        val packageName = purchase.packageName
        // Only the first product id is sent. An empty products list throws here.
        val productId = purchase.products.first()
        val purchaseToken = purchase.purchaseToken
        // A null orderId and an empty one both become "".
        val orderId = if (TextUtils.isEmpty(purchase.orderId)) "" else purchase.orderId ?: ""
        val purchaseTime = purchase.purchaseTime
        val mmpID = metadata?.mmpID
        val gender = metadata?.surveyData?.gender
        val age = metadata?.surveyData?.age
        val interest = metadata?.surveyData?.interest
        val frequency = metadata?.surveyData?.frequency

        // With null metadata, every field of the detail is null.
        val subDetail = SubscriptionSubDetail(
            metadata?.purchaseSource,
            metadata?.sessionCount,
            metadata?.paywallID,
            metadata?.filter,
            gender, age, interest, frequency
        )
        // Called even when metadata is null, so the extension takes a nullable receiver.
        val abtest: SubscriptionABTest = metadata.toAbTest()

        return SubscriptionVerifyRequest(
            userId = lybUserId,
            packageName = packageName,
            productId = productId,
            purchaseToken = purchaseToken,
            orderId = orderId,
            purchaseTime = purchaseTime,
            mmpId = mmpID,
            subDetail = subDetail,
            abTest = abtest,
            type = SubscriptionRepositoryVerifyCallerType.PURCHASE
        )
    }

    private suspend fun sendVerifyRequest(verifyRequest: SubscriptionVerifyRequest): PurchaseResult {
        // Results other than Success or Failure are dropped, so first() keeps waiting for a
        // verdict. If the flow ends without one, first() throws instead of returning.
        return subscriptionRepository.verify(verifyRequest)
            .mapNotNull { verifyResult ->
                when (verifyResult) {
                    is VerifyResult.Success -> PurchaseResult.Success.Subs(verifyResult.data)
                    is VerifyResult.Failure -> PurchaseResult.Failed(Throwable("Subscription Verification Failed"))
                    else -> null
                }
            }.first()
    }

    /**
     * Takes the metadata from purchaseRequest; the outcome and any purchase data come from
     * launcherPurchaseResult.
     */
    suspend fun process(
        purchaseRequest: PurchaseRequest,
        launcherPurchaseResult: LauncherPurchaseResult
    ): PurchaseResult = withContext(Dispatchers.IO) {
        // Launcher Canceled becomes Idle, while Unknown becomes Canceled.
        return@withContext when (launcherPurchaseResult) {
            is LauncherPurchaseResult.Purchased -> {
                // Only the most recent purchase is verified
                val latestPurchase = launcherPurchaseResult.purchases.maxByOrNull { it.purchaseTime }
                // An empty purchases list escapes as an exception instead of becoming a Failed
                // result.
                if (latestPurchase == null) {
                    throw NoSuchElementException()
                } else {
                    val verifyRequest = generateVerifyRequest(latestPurchase, purchaseRequest.metadata)
                    sendVerifyRequest(verifyRequest)
                }
            }
            is LauncherPurchaseResult.Pending -> PurchaseResult.Pending()
            is LauncherPurchaseResult.Failed -> PurchaseResult.Failed(Throwable("Billing Purchase Failed: ${launcherPurchaseResult.errorCode}"))
            is LauncherPurchaseResult.Canceled -> PurchaseResult.Idle
            is LauncherPurchaseResult.Unknown -> PurchaseResult.Canceled
        }
    }
}
