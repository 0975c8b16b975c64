package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

/** A store purchase to have the subscription server verify, with where it was bought. */
data class SubscriptionVerifyRequest(
    val userId: String,
    val packageName: String,
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val purchaseTime: Long,
    val mmpId: String?,
    val subDetail: SubscriptionSubDetail?,
    val abTest: SubscriptionABTest?,
    val type: SubscriptionRepositoryVerifyCallerType,
)
