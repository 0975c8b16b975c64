/*
 * Turns a purchase server status answer into stored in-app product data, in one stateless call.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProduct
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

/**
 * Builds the locally kept product data from the purchase server's status answer; an error answer
 * gives not-verified data.
 */
object InAppStatusMapper {
    /**
     * A missing credit block or missing counts become 0, so a Success without credit gives a
     * verified product with 0 in use, 0 remaining and 0 total. The token and id strings stay null
     * when absent.
     */
    fun map(response: InAppStatusResponse): InAppProductData = when (response) {
        is InAppStatusResponse.Error -> InAppProductData.createNotVerified()
        is InAppStatusResponse.Success -> InAppProductData.Verified(
            InAppProduct(
                subscriptionToken = response.product.invoice_token,
                transactionId = response.product.transaction_id,
                productId = response.product.product_id,
                creditsInUse = response.product.credit?.in_use ?: 0,
                creditsRemaining = response.product.credit?.remaining ?: 0,
                creditsInTotal = response.product.credit?.total ?: 0,
            )
        )
    }
}
