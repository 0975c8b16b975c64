package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

/** The subscription server's answer to a verify request. */
data class SubscriptionVerifyResponseData(
    val invoice_token: String?,
    val order_id: String?,
    val price: Double?,
    val product_id: String?,
    val expire_ms: Long?,
)
