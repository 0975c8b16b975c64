package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Utility object containing helper functions for Paywall logic.
 * Handles the logic of parsing product data and formatting currency strings.
 */
object ReminderPaywallUtils {

    /**
     * Extracts the first [ProductDetailItem] from the loaded state.
     * @return The product information object if available, or null if loading/error.
     */
    fun getFirstProductInfo(productLoadState: ProductLoadState): ProductDetailItem? {
        // Returns null for Loading, for an Error result, and for an empty product list.
        var productInfo: ProductDetailItem? = null

        if (productLoadState is ProductLoadState.Loaded) {
            val queryResult = productLoadState.queryResult

            if (queryResult is ProductFetchResult.Success) {
                val skuDetailList = queryResult.productDetailData.products
                productInfo = skuDetailList.firstOrNull()
            }
        }

        return productInfo
    }

    /**
     * Formats the raw product price (in micros) into a localized currency string.
     * Logic included:
     * 1. Converts micros to standard unit.
     * 2. Formats using the default locale.
     * 3. Uses the currency code from the store data.
     *
     * @param productInfo The product details containing price data.
     * @return A formatted price string (e.g., "$9.99", "€4.50") or empty string if data is missing.
     */
    fun formatPrice(productInfo: ProductDetailItem?): String {
        // Returns an empty string when productInfo is null.
        var formattedPrice = ""

        if (productInfo != null) {
            // priceCurrency must be an ISO 4217 code, or Currency.getInstance throws. For example,
            // 4,990,000 micros with USD in a US locale becomes 4.99 and is formatted as $4.99.
            val priceAmountMicros = productInfo.priceAmountMicros

            // 1. Scale down price: 10,000,000 micros => 10.00 currency units
            val price = priceAmountMicros / 1000000.0f

            // 2. Format the number
            // Use system locale
            val priceFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
            // But enforce the currency code from the product data (e.g. USD, EUR)
            priceFormat.currency = Currency.getInstance(productInfo.priceCurrency)

            // 3. Extract the currency symbol from a formatted zero amount
            val zeroString = priceFormat.format(0.0)
            val currencySymbol = zeroString.replace("0.00", "")
            val formattedPriceString = priceFormat.format(price)
            formattedPrice = formattedPriceString.replace(currencySymbol, currencySymbol)
        }

        return formattedPrice
    }

    /**
     * Helper to determine if products were loaded but the query returned an error.
     */
    fun isLoadingState(productLoadState: ProductLoadState): Boolean {
        // True only for a Loaded state whose query returned an Error. Loading and successful
        // results both give false.
        return productLoadState is ProductLoadState.Loaded
                && productLoadState.queryResult is ProductFetchResult.Error
    }
}
