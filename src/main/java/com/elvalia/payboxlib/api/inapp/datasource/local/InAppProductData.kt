package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
sealed class InAppProductData {

    /** The purchase's token: the verified product's invoice token, or the token still to verify. */
    abstract val purchaseToken: String?

    companion object {
        /**
         * Both fields null means no purchase token or product id is known yet.
         */
        fun createNotVerified() = NotVerified(null, null)
    }

    @Serializable
    data class Verified(val inAppProduct: InAppProduct) : InAppProductData() {
        override val purchaseToken: String? get() = inAppProduct.subscriptionToken

        companion object
    }

    @Serializable
    data class NotVerified(override val purchaseToken: String?, val productId: String?) : InAppProductData() {
        companion object
    }
}
