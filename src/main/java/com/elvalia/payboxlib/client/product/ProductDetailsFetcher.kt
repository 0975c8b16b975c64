/*
 * Looks up store products through the legacy SKU details query and turns the answer into one
 * ProductFetchResult. The single suspending method builds the query from the requests, hands a
 * listener to the billing client and suspends until that listener resumes it. The listener maps
 * each returned SKU into a ProductDetailItem and logs the count. It yields Success only for a
 * non-empty list. A non-OK response code, or an OK code with no items, yields Error carrying the
 * billing result.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import formatting.decimalFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import logging.LogEvent
import logging.LoggingCallback
import org.threeten.bp.Period

internal class ProductDetailsFetcher(
    private val billingClient: BillingClient,
    private val loggingCallback: LoggingCallback
) {
    /**
     * Suspends until the billing client calls the listener below; the value returned is whatever
     * that listener resumes with.
     */
    suspend fun querySkuDetails(productRequests: List<ProductRequest>) = suspendCoroutine<ProductFetchResult> {
        // An empty request list throws IllegalArgumentException here, before any query is sent.
        if (productRequests.isEmpty()) {
            throw IllegalArgumentException("SKU type must be set")
        }
        val skuList = productRequests.map {
            it.productId
        }
        // Every requested ID is queried under the type of the first request, so a mixed list is
        // sent as a single type.
        val productType = productRequests.first().productType
        val skuType = when (productType) {
            // The when covers both ProductType values, mapping them to the billing library's
            // "inapp" and "subs" strings, so it needs no else branch.
            ProductType.IN_APP -> "inapp"
            ProductType.SUBSCRIPTION -> "subs"
        }
        val skuDetailsParams = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build()

        val listener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                loggingCallback.log(
                    LogEvent.LogEventMessage(
                        "Product list is fetched using SKU details API. ${skuDetailsList?.size ?: 0}"
                    )
                )

                // A null list from the billing client is treated as empty, which then leads to the
                // Error branch below.
                val productDetailItemList = (skuDetailsList
                    ?: listOf()).map { productDetail ->
                    val productId = productDetail.sku
                    // Any SKU type other than INAPP is reported as SUBSCRIPTION.
                    val type = if (productDetail.type == BillingClient.SkuType.INAPP)
                        ProductType.IN_APP else
                        ProductType.SUBSCRIPTION
                    val productDescription =
                        productDetail.description
                    val productTitle = productDetail.title
                    val productName = productDetail.description
                    val priceAmountMicros =
                        productDetail.priceAmountMicros
                    // Micros are divided by one million, so 1990000 becomes 1.99, then passed
                    // through decimalFormat and parsed back. Any exception in that round trip
                    // leaves priceAmount null rather than failing the whole list.
                    val priceAmount = runCatching {
                        decimalFormat.format(
                            productDetail.priceAmountMicros / 1E06
                        ).toDouble()
                    }.getOrNull()

                    val priceCurrency =
                        productDetail.priceCurrencyCode
                    val productFormattedPrice = productDetail.originalPrice
                    // An empty trial string means no trial. Otherwise the ISO-8601 period is
                    // parsed and only its days field is kept: "P7D" gives 7, and "P1W" also gives
                    // 7 because weeks are stored as days.
                    val freeTrialDays = if (productDetail.freeTrialPeriod.isNotEmpty()) {
                        Period.parse(productDetail.freeTrialPeriod).days
                    } else {
                        0
                    }
                    val productItem = ProductItem.Sku(productDetail)
                    val subscriptionPeriod =
                        SubscriptionPeriod.findByPeriod(productDetail.subscriptionPeriod)
                    ProductDetailItem(
                        productId, type,
                        productDescription, productTitle, productName, priceAmountMicros, priceAmount,
                        priceCurrency, productFormattedPrice, freeTrialDays, productItem,
                        subscriptionPeriod
                    )
                }

                val productDetailData = ProductDetailData(products = productDetailItemList)
                // An OK code with no products is still reported as Error, carrying the OK billing
                // result.
                val productSkuResult = if (productDetailItemList.isEmpty()) {
                    loggingCallback.log(
                        LogEvent.ErrorLogEvent(
                            tag = "Response is OK but list is empty. Returning as Error.",
                            throwable = Throwable(billingResult.toString())
                        )
                    )
                    ProductFetchResult.Error(
                        billingResult = billingResult
                    )
                } else {
                    ProductFetchResult.Success(
                        productDetailData
                    )
                }
                // The result is delivered only while the coroutine's job is still active.
                if (it.context.isActive) {
                    it.resume(productSkuResult)
                }
            } else {
                loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        tag = "Error when fetching products ${billingResult.responseCode}",
                        throwable = Throwable(billingResult.toString())
                    )
                )
                if (it.context.isActive) {
                    it.resume(
                        ProductFetchResult.Error(
                            billingResult = billingResult
                        )
                    )
                }
            }
        }
        // Starts the asynchronous query; the listener above runs later, when the billing client
        // answers.
        billingClient.querySkuDetailsAsync(skuDetailsParams, listener)
    }
}
