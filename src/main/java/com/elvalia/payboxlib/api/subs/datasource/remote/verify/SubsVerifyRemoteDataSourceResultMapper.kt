package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/** Builds the locally kept verify data from the server's verify answer. */
class SubsVerifyRemoteDataSourceResultMapper {
    fun map(response: SubsVerifyResult.Response): SubscriptionData =
        SubscriptionData.SubscriptionVerifyData(
            purchaseToken = response.invoiceToken,
            orderId = response.orderId,
            price = response.price,
            productId = response.productId,
            expireMs = response.expireMs,
        )
}
