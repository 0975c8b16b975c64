package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
sealed class InAppProductData {

    companion object {
        /**
         * Both fields null means no purchase token or product id is known yet.
         */
        fun createNotVerified() = NotVerified(null, null)
    }

    @Serializable
    data class Verified(val inAppProduct: InAppProduct) : InAppProductData() {
        companion object
    }

    @Serializable
    data class NotVerified(val purchaseToken: String?, val productId: String?) : InAppProductData() {
        companion object
    }
}
