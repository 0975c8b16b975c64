package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

/** The in-app verify request's body as the purchase server reads it. */
data class InAppProductVerifyRequest(
    val userId: String,
    val appId: String,
    val productId: String,
    val purchaseToken: String,
    val price: Double?,
    val currency: String?,
    val country: String?,
)
