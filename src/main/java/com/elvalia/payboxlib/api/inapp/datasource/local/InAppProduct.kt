package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/** An in-app purchase as the server verified it, with the credits it carries. */
@Serializable
data class InAppProduct(
    val subscriptionToken: String?,
    val transactionId: String?,
    val productId: String?,
    val creditsInUse: Int,
    val creditsRemaining: Int,
    val creditsInTotal: Int,
)
