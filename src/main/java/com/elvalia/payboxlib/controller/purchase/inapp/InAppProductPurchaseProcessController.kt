/*
 * Turns the outcome of a billing purchase launch into the library's PurchaseResult, and does this
 * work on the IO dispatcher. For a completed purchase, it picks the latest purchase, builds a
 * verification request with the current user id, and waits for the repository's first decisive
 * verify response. Pending, failed, canceled and unknown launch outcomes map directly to results
 * without calling the repository.
 */
package com.elvalia.payboxlib.controller.purchase.inapp

import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyCallerType
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepositoryVerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyResponse
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult as PurchaseLaunchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class InAppProductPurchaseProcessController(
    private val inAppProductRepository: InAppProductRepository
) {

    /**
     * Builds the request from the first user id that the analytics flow emits, plus the purchase's
     * package name, first product and token. The purchase's products list must be non-empty, or
     * first() throws.
     */
    private suspend fun generateVerifyRequest(purchase: Purchase): InAppProductRepositoryVerifyRequest {
        val userId = EventBoxFacade.getUserId().first()
        val packageId = purchase.packageName
        val productId = purchase.products.first()
        val purchaseToken = purchase.purchaseToken
        return InAppProductRepositoryVerifyRequest(
            userId = userId,
            appId = packageId,
            productId = productId,
            purchaseToken = purchaseToken,
            callerType = InAppProductRepositoryVerifyCallerType.PURCHASE
        )
    }

    private suspend fun sendVerifyRequest(request: InAppProductRepositoryVerifyRequest): PurchaseResult {
        // mapNotNull drops responses that are neither Success nor Error, so first() suspends until
        // a decisive response arrives. If the flow completes without one, first() throws
        // NoSuchElementException.
        return inAppProductRepository.verify(request).mapNotNull { verifyResponse ->
            when (verifyResponse) {
                is VerifyResponse.Success -> {
                    PurchaseResult.Success.InApp(verifyResponse.data)
                }
                is VerifyResponse.Error -> {
                    PurchaseResult.Failed(Throwable("In App Product Verification Failed"))
                }
                else -> {
                    null
                }
            }
        }.first()
    }

    suspend fun process(purchaseResult: PurchaseLaunchResult) = withContext(Dispatchers.IO) {
        when (purchaseResult) {
            is PurchaseLaunchResult.Purchased -> {
                // Verify the most recent purchase
                val purchase = purchaseResult.purchases.maxBy { it.purchaseTime }
                // maxBy throws NoSuchElementException when purchases is empty, so a Purchased
                // result needs at least one purchase.
                val purchaseVerifyRequest = generateVerifyRequest(purchase)
                sendVerifyRequest(purchaseVerifyRequest)
            }
            is PurchaseLaunchResult.Pending -> {
                PurchaseResult.Pending()
            }
            is PurchaseLaunchResult.Failed -> {
                PurchaseResult.Failed(Throwable("Billing Purchase Failed: ${purchaseResult.errorCode}"))
            }
            is PurchaseLaunchResult.Canceled -> {
                PurchaseResult.Idle
            }
            is PurchaseLaunchResult.Unknown -> {
                PurchaseResult.Canceled
            }
        }
    }
}
