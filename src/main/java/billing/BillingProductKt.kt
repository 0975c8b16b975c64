/*
 * Maps Play Billing ProductDetails to the library's ProductType and a price in micros, which is
 * read from one-time or subscription offer data depending on that type.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.elvalia.payboxlib.client.product.ProductType

fun ProductDetails.productType(): ProductType {
    return when (productType) {
        BillingClient.ProductType.INAPP -> {
            ProductType.IN_APP
        }
        else -> {
            ProductType.SUBSCRIPTION
        }
    }
}

// Returns -1 when no price is available.
fun ProductDetails.priceAmountMicros(): Long {
    return when (productType()) {
        ProductType.IN_APP -> {
            oneTimePurchaseOfferDetails?.priceAmountMicros ?: -1L
        }
        ProductType.SUBSCRIPTION -> {
            // Reads the first offer's last pricing phase; a null at any step gives -1.
            subscriptionOfferDetails
                ?.first()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.lastOrNull()
                ?.priceAmountMicros ?: -1L
        }
    }
}
