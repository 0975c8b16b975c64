package com.elvalia.payboxlib.api.subs.datasource.remote.verify

/** The subscription server's answer to a verify request. */
sealed class SubsVerifyResult {
    data class Response(
        val invoiceToken: String?,
        val orderId: String?,
        val price: Double?,
        val productId: String?,
        val expireMs: Long?,
    ) : SubsVerifyResult()

    data class Failure(val error: Throwable) : SubsVerifyResult()
}
