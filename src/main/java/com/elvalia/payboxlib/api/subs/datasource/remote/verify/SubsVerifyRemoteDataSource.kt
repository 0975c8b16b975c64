/*
 * Calls the subscription API's verify endpoint with the request's fields copied one to one into
 * the Retrofit body. The answer becomes a SubsVerifyResult: a Response when the call succeeds with
 * a body, otherwise a Failure carrying the cause.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequestBody
import subscriptionapi.SubscriptionAPI

class SubsVerifyRemoteDataSource(
    private val subscriptionAPI: SubscriptionAPI
) {

    /**
     * Never throws. A refused purchase, an empty body or any exception is returned as a Failure.
     */
    suspend fun verify(request: SubsVerifyRemoteDataSourceRequest): SubsVerifyResult {
        return try {
            val response = subscriptionAPI.verifySubscription(
                SubscriptionVerifyRequestBody(
                    user_id = request.userId,
                    package_name = request.packageName,
                    product_id = request.productId,
                    purchase_token = request.purchaseToken,
                    order_id = request.orderId,
                    purchase_time = request.purchaseTime,
                    mmp_id = request.mmpId,
                    sub_detail = request.subDetail,
                    ab_test = request.abTest,
                )
            )
            val body = response.body()
            // The status is checked before the body, so an error status gives a Failure with the
            // HTTP status message even when a body came back.
            if (!response.isSuccessful) {
                SubsVerifyResult.Failure(IllegalStateException(response.message()))
            } else if (body == null) {
                SubsVerifyResult.Failure(IllegalStateException("Empty Body."))
            } else {
                // The body's fields may each be null, and none is checked here.
                SubsVerifyResult.Response(
                    invoiceToken = body.invoice_token,
                    orderId = body.order_id,
                    price = body.price,
                    productId = body.product_id,
                    expireMs = body.expire_ms,
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call, such as I/O errors, become the Failure's error.
            SubsVerifyResult.Failure(e)
        }
    }
}
