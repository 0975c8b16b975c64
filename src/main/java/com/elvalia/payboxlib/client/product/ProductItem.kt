/*
 * Wraps one purchasable item from the billing library, either legacy SkuDetails or newer
 * ProductDetails, so callers can handle both through one sealed type. Each case compares the whole
 * wrapped object for equality but hashes one key of it.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.ProductDetails

sealed class ProductItem {

    data class Sku(val skuDetails: SkuDetails) : ProductItem() {
        /**
         * The hash comes from the details' JSON, and equality compares the whole details object.
         */
        override fun hashCode(): Int = skuDetails.originalJson.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Sku) return false

            if (skuDetails != other.skuDetails) return false

            return true
        }
    }

    data class Offer(val productDetail: ProductDetails) : ProductItem() {
        /**
         * Hashes by product ID alone, so two details objects for the same ID share a hash even
         * when equals tells them apart.
         */
        override fun hashCode(): Int = productDetail.productId.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Offer) return false

            if (productDetail != other.productDetail) return false

            return true
        }
    }

}
