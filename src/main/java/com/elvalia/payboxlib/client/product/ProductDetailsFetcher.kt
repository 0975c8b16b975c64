package com.elvalia.payboxlib.client.product

import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.m0_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.u_2
import com.google.android.gms.internal.play_billing.zzb
import formatting.decimalFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import logging.LogEvent
import logging.LoggingCallback
import org.threeten.bp.Period

/**
 * Queries products through the SKU details path on the concrete client and maps each result's JSON
 * into the same ProductDetailItem shape the product details path produces.
 */
internal class ProductDetailsFetcher(
    private val billingClient: BillingClient,
    private val loggingCallback: LoggingCallback
) {
    /**
     * An empty request list throws before any query starts, and the exception reaches the caller
     * of this suspend function.
     */
    suspend fun querySkuDetails(productRequests: List<ProductRequest>) = suspendCoroutine<ProductFetchResult> {
        if (productRequests.isEmpty()) {
            throw IllegalArgumentException("SKU type must be set")
        }
        val skuList = productRequests.map {
            it.productId
        }
        // Only the first request's type is used, so every id is queried as that type and mixed
        // lists need separate calls.
        val productType = productRequests.first().productType
        val skuType = when (productType) {
            ProductType.IN_APP -> "inapp"
            ProductType.SUBSCRIPTION -> "subs"
        }
        val skuDetailsParams = SkuDetailsParams()
        skuDetailsParams.a = skuType
        skuDetailsParams.b = ArrayList(skuList)

        // Every outcome of the request below ends by calling this listener, which is the only
        // place the continuation is resumed.
        val listener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                loggingCallback.log(
                    LogEvent.LogEventMessage(
                        "Product list is fetched using SKU details API. ${skuDetailsList?.size ?: 0}"
                    )
                )

                // A null list on an OK response is treated as empty and so ends as Error.
                val productDetailItemList = (skuDetailsList
                    ?: listOf()).map { productDetail ->
                    val productId = productDetail.b.optString("productId")
                    val type = if (productDetail.type == BillingClient.SkuType.INAPP)
                        ProductType.IN_APP else
                        ProductType.SUBSCRIPTION
                    val productDescription =
                        productDetail.b.optString("description")
                    val productTitle = productDetail.b.optString("title")
                    val productName = productDetail.b.optString("description")
                    val priceAmountMicros =
                        productDetail.b.optLong("price_amount_micros")
                    val priceAmount = runCatching {
                        decimalFormat.format(
                            productDetail.b.optLong("price_amount_micros") / 1E06
                        ).toDouble()
                    }.getOrNull()

                    val priceCurrency =
                        productDetail.b.optString("price_currency_code")
                    // "original_price" is preferred over "price" whenever the key is present.
                    val productFormattedPrice = if (productDetail.b.has("original_price")) {
                        productDetail.b.optString("original_price")
                    } else {
                        productDetail.b.optString("price")
                    }
                    // A missing trial period reads as an empty string and gives 0. Otherwise only
                    // the parsed day field counts, so "P1W" gives 7.
                    val freeTrialDays = if (productDetail.b.optString("freeTrialPeriod").isNotEmpty()) {
                        Period.parse(productDetail.b.optString("freeTrialPeriod")).days
                    } else {
                        0
                    }
                    val productItem = ProductItem.Sku2(productDetail)
                    val subscriptionPeriod =
                        SubscriptionPeriod.findByPeriod(productDetail.b.optString("subscriptionPeriod"))
                    ProductDetailItem(
                        productId, type,
                        productDescription, productTitle, productName, priceAmountMicros, priceAmount,
                        priceCurrency, productFormattedPrice, freeTrialDays, productItem,
                        subscriptionPeriod
                    )
                }

                val productDetailData = ProductDetailData(products = productDetailItemList)
                // An OK response with no products is still returned as Error.
                val productSkuResult = if (productDetailItemList.isEmpty()) {
                    loggingCallback.log(
                        LogEvent.ErrorLogEvent(
                            message = "Response is OK but list is empty. Returning as Error.",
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
                // A caller whose job is no longer active is not resumed.
                if (it.context.isActive) {
                    it.resume(productSkuResult)
                }
            } else {
                loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        message = "Error when fetching products ${billingResult.responseCode}",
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
        // The client must be a BillingClientImpl, otherwise this cast throws ClassCastException
        // before any query is made.
        val client = billingClient as BillingClientImpl

        // Validates the request on the client implementation and schedules the query,
        // reporting every failure to the listener.
        if (!client.isReady) {
            // When the client isn't ready, the listener gets a result with no list, which resumes
            // the caller with Error.
            val errorResponse = m0_2.j
            client.h(k0_2.a(2, 8, errorResponse))
            listener.onSkuDetailsResponse(errorResponse, null)
        } else {
            val skuType = skuDetailsParams.a
            val skusList = skuDetailsParams.b
            if (TextUtils.isEmpty(skuType)) {
                zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.")
                val errorResponse = m0_2.e
                client.h(k0_2.a(49, 8, errorResponse))
                listener.onSkuDetailsResponse(errorResponse, null)
            } else if (skusList == null) {
                zzb.zzk("BillingClient", "Please fix the input params. The list of SKUs can't be empty.")
                val errorResponse = m0_2.d
                client.h(k0_2.a(48, 8, errorResponse))
                listener.onSkuDetailsResponse(errorResponse, null)
            } else if (client.g(
                    t_2(client, skuType, skusList, listener),
                    30000L,
                    u_2(client, listener),
                    client.c()
                ) == null
            ) {
                // A null result from scheduling means the query never started, so the client's own
                // result is passed on and the caller still resumes with Error.
                val errorResponse = client.e()
                client.h(k0_2.a(25, 8, errorResponse))
                listener.onSkuDetailsResponse(errorResponse, null)
            }
        }
    }
}
