/*
 * Gson model of the paywall JSON, mapping its snake_case keys to Kotlin properties; absent
 * optional keys leave those fields null.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote.model

import com.google.gson.annotations.SerializedName

data class PaywallRemoteDataModel(
    @SerializedName("paywall_id")
    val paywallID: String,
    @SerializedName("image_url")
    val imageURL: String? = null,
    @SerializedName("products")
    val products: List<Product>? = null
) {
    /**
     * One product entry; priority may be missing.
     */
    data class Product(
        @SerializedName("id")
        val id: String,
        @SerializedName("priority")
        val priority: Int? = null
    )
}
