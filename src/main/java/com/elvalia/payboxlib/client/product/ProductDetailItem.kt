/*
 * Describes one store product in a single shape, filled either from legacy SKU details or from
 * Product Details API results, and keeps the raw source object alongside the derived price and
 * period fields.
 */
package com.elvalia.payboxlib.client.product

data class ProductDetailItem(
    val productId: String,
    val productType: ProductType,
    val productDescription: String,
    val productTitle: String,
    val productName: String,
    val priceAmountMicros: Long,
    val priceAmount: Double?,
    val priceCurrency: String,
    val productFormattedPrice: String,
    val freeTrialDays: Int,
    val productRawData: ProductItem,
    val subscriptionPeriod: SubscriptionPeriod?,
)
