/*
 * Asks the purchase server for an in-app purchase's status and wraps the outcome as a Success or
 * an Error value.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import app.purchase.InAppPurchaseApi

class InAppStatusRemoteDataSource(
    private val inAppProductAPI: InAppPurchaseApi
) {

    /** Never throws: a refused request, an empty body or any exception is returned as an Error. */
    suspend fun status(request: InAppStatusRequest): InAppStatusResponse {
        return try {
            val response = inAppProductAPI.getPurchaseStatus(request.purchaseToken, request.platformType, request.appId)
            val body = response.body()
            // The HTTP status is checked before the body, so a refused request's Error carries the
            // response message.
            if (!response.isSuccessful) {
                InAppStatusResponse.Error(IllegalStateException(response.message()))
            } else if (body == null) {
                InAppStatusResponse.Error(IllegalStateException("Empty Body."))
            } else {
                // Only the body's data field is passed on.
                InAppStatusResponse.Success(body.data)
            }
        } catch (e: Exception) {
            InAppStatusResponse.Error(e)
        }
    }
}
