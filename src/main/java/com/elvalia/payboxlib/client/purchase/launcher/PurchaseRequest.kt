package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.client.product.ProductDetailItem

/** A product to buy, with what the purchase reports about where it was bought. */
data class PurchaseRequest(
    val product: ProductDetailItem,
    val metadata: ClientPurchaseRequestMetadata,
)
