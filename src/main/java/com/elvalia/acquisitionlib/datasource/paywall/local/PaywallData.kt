/*
 * A serializable paywall model. Its optional fields, including each product's priority, default to
 * null when absent.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import kotlinx.serialization.Serializable

@Serializable
data class PaywallData(
    val paywallID: String,
    val imageURL: String? = null,
    val products: List<Product>? = null
) {
    @Serializable
    data class Product(
        val productID: String,
        val priority: Int? = null,
    )
}
