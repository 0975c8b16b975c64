package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

/** The verify request's body as the subscription server reads it. */
data class SubscriptionVerifyRequestBody(
    val user_id: String,
    val package_name: String,
    val product_id: String,
    val purchase_token: String,
    val order_id: String,
    val purchase_time: Long,
    val mmp_id: String?,
    val sub_detail: SubscriptionSubDetail?,
    val ab_test: SubscriptionABTest?,
    val app_platform: String = "ANDROID",
)
