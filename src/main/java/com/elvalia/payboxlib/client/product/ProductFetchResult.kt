/*
 * Holds the outcome of a product query: Success wraps the fetched product detail data, and Error
 * wraps the billing library's result. Each case overrides equality to compare its single property.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingResult

sealed class ProductFetchResult {

    data class Success(val productDetailData: ProductDetailData) : ProductFetchResult() {
        /**
         * Hashes only the products list, while equals below compares the whole detail data object.
         */
        override fun hashCode(): Int = productDetailData.products.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Success) return false

            if (productDetailData != other.productDetailData) return false

            return true
        }
    }

    data class Error(val billingResult: BillingResult) : ProductFetchResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Error) return false

            if (billingResult != other.billingResult) return false

            return true
        }

        override fun hashCode(): Int = billingResult.hashCode()
    }

}
