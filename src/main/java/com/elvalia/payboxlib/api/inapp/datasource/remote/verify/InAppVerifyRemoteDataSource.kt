/*
 * Sends a purchase to the remote API for verification and turns the HTTP response into a sealed
 * result, so non-success statuses and empty bodies come back as Failed rather than as exceptions.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

import app.purchase.InAppPurchaseApi
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyDataResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductVerifyRequest

internal class InAppVerifyRemoteDataSource(
    private val inAppProductAPI: InAppPurchaseApi
) {

    suspend fun verify(
        request: InAppVerifyRemoteDataSourceRequest
    ): InAppVerifyRemoteDataSourceResult {

        // Request fields are copied one to one into the API body; this call has no try/catch, so
        // exceptions thrown by the call itself propagate to the caller.
        val verifyResponse = inAppProductAPI.verifyPurchase(
            InAppProductVerifyRequest(
                userId = request.userId,
                appId = request.appId,
                productId = request.productId,
                purchaseToken = request.purchaseToken,
                price = request.price,
                currency = request.currency,
                country = request.country
            )
        )

        return if (verifyResponse.isSuccessful) {
            val verifyResponseBody: InAppProductVerifyDataResponse? = verifyResponse.body()
            // A successful status with no parsed body is still reported as Failed, with a fixed
            // message.
            if (verifyResponseBody == null) {
                InAppVerifyRemoteDataSourceResult.Failed(IllegalStateException("Empty Body."))
            } else {
                InAppVerifyRemoteDataSourceResult.Success(
                    invoiceToken = verifyResponseBody.data.invoice_token,
                    transactionId = verifyResponseBody.data.transaction_id,
                    productId = verifyResponseBody.data.product_id,
                    creditsInUse = verifyResponseBody.data.credit?.in_use ?: 0,
                    creditsRemaining = verifyResponseBody.data.credit?.remaining ?: 0,
                    creditsInTotal = verifyResponseBody.data.credit?.total ?: 0
                )
            }
        } else {
            // For a non-success status, the HTTP status message becomes the failure cause.
            InAppVerifyRemoteDataSourceResult.Failed(IllegalStateException(verifyResponse.message()))
        }
    }
}
