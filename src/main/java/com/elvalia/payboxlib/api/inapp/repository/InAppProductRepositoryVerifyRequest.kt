package com.elvalia.payboxlib.api.inapp.repository

/**
 * Repository request to verify product.
 *
 * @param userId user id
 * @param appId application id
 * @param productId product id
 * @param purchaseToken product purchase token
 * @param callerType request source
 * */
data class InAppProductRepositoryVerifyRequest(
    val userId: String,
    val appId: String,
    val productId: String,
    val purchaseToken: String,
    val callerType: InAppProductRepositoryVerifyCallerType
)
