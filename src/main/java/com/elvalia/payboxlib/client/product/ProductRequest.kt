package com.elvalia.payboxlib.client.product

/** One product to look up in the store. */
data class ProductRequest(
    val productId: String,
    val productType: ProductType,
)
