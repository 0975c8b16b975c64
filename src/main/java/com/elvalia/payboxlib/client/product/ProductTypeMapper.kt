package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient

/** Maps PayBox's product kinds to the billing library's product type strings. */
internal object ProductTypeMapper {
    fun map(productType: ProductType): String = when (productType) {
        ProductType.IN_APP -> BillingClient.ProductType.INAPP
        ProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
    }
}
