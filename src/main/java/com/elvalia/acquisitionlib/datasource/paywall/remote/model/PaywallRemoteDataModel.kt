package com.elvalia.acquisitionlib.datasource.paywall.remote.model

import zc.b_2

/**
 * imageURL and products are nullable, so callers must handle their absence.
 */
data class PaywallRemoteDataModel(
    @b_2("paywall_id")
    val paywallID: String,
    @b_2("image_url")
    val imageURL: String? = null,
    @b_2("products")
    val products: List<Product>? = null
) {
    data class Product(
        @b_2("id")
        val id: String,
        @b_2("priority")
        val priority: Int? = null
    )
}
