package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

/** A store purchase to send to the subscription server's verify call. */
data class SubsVerifyRemoteDataSourceRequest(
    val userId: String,
    val packageName: String,
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val purchaseTime: Long,
    val mmpId: String?,
    val subDetail: SubscriptionSubDetail?,
    val abTest: SubscriptionABTest?,
)
