/*
 * Converts a Product Details API callback into a ProductFetchResult and resumes the continuation
 * it was built with. For each returned product it derives price, currency, formatted price, trial
 * length and billing period. It reads one-time offer details for in-app items and the first
 * subscription offer's pricing phases for subscriptions. An OK response with products yields
 * Success. An OK response with an empty list, or any other response code, yields Error carrying
 * the billing result. Each outcome is logged through the shared logging callback.
 */
package com.elvalia.payboxlib.client.product

import billing.priceAmountMicros
import billing.productType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import formatting.decimalFormat
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import logging.LogEvent
import org.threeten.bp.Period

internal class ProductDetailsResponseHandler(
    private val dependencies: ProductDetailsDependencies,
    private val continuation: Continuation<ProductFetchResult>
) : ProductDetailsResponseListener {
    /**
     * Resumes the stored continuation at most once per call, and only while its job is still
     * active.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            dependencies.loggingCallback.log(
                LogEvent.LogEventMessage(
                    "Product list is fetched using Product Details API. ${productDetailsList.size}"
                )
            )

            val productDetailItemList = productDetailsList.map { productDetail ->
                val productId = productDetail.productId
                // Type and total micros come from the billing extension helpers, while the other
                // fields below pick their source by this type.
                val type = productDetail.productType()

                val productDescription = productDetail.description
                val productTitle = productDetail.title
                val productName = productDetail.name
                val priceAmountMicros = productDetail.priceAmountMicros()
                // Same conversion as in the SKU path: 4990000 micros gives 4.99, and any exception
                // while formatting or parsing leaves the value null.
                val priceAmount = runCatching {
                    decimalFormat.format(productDetail.priceAmountMicros() / 1E06).toDouble()
                }.getOrNull()

                // For subscriptions, the currency comes from the last pricing phase of the first
                // offer; any missing link in that chain gives an empty string.
                val priceCurrency = when (type) {
                    ProductType.IN_APP -> productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                    ProductType.SUBSCRIPTION -> productDetail.subscriptionOfferDetails?.first()?.pricingPhases
                        ?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode
                        ?: ""
                }

                // The formatted price follows the same path as the currency, with an empty string
                // when absent.
                val productFormattedPrice = when (type) {
                    ProductType.IN_APP -> productDetail.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    ProductType.SUBSCRIPTION -> productDetail.subscriptionOfferDetails?.first()?.pricingPhases
                        ?.pricingPhaseList?.lastOrNull()?.formattedPrice ?: ""
                }

                // In-app products always get 0 trial days. For subscriptions, the first
                // zero-priced phase of the first offer counts as the trial, and only the days
                // field of its ISO-8601 billing period is kept, so "P3D" gives 3. With no such
                // phase, the value is 0.
                val freeTrialDays = when (type) {
                    ProductType.IN_APP -> {
                        0
                    }
                    ProductType.SUBSCRIPTION -> {
                        productDetail.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
                            ?.firstOrNull { pricingPhase ->
                                pricingPhase.priceAmountMicros == 0L
                            }?.billingPeriod?.let {
                                Period.parse(it).days
                            } ?: 0
                    }
                }

                val productItem = ProductItem.Offer(productDetail)

                // The billing period is read from the last phase of the first offer and matched
                // through findByPeriod. It stays null when the product has no subscription offers
                // or phases.
                val subscriptionPeriod = productDetail.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
                    ?.pricingPhaseList?.lastOrNull()?.billingPeriod?.let {
                        SubscriptionPeriod.findByPeriod(it)
                    }
                ProductDetailItem(
                    productId, type,
                    productDescription, productTitle, productName, priceAmountMicros, priceAmount,
                    priceCurrency, productFormattedPrice, freeTrialDays, productItem,
                    subscriptionPeriod
                )
            }
            val productDetailData = ProductDetailData(products = productDetailItemList)
            // An OK code with an empty product list is reported as Error rather than as an empty
            // Success.
            val productSkuResult = if (productDetailItemList.isEmpty()) {
                dependencies.loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        tag = "Response is OK but Product list is empty.",
                        throwable = Throwable(billingResult.toString())
                    )
                )
                ProductFetchResult.Error(billingResult)
            } else {
                ProductFetchResult.Success(productDetailData)
            }
            // Nothing is resumed once the coroutine's job is no longer active.
            if (continuation.context.isActive) {
                continuation.resume(productSkuResult)
            }
        } else {
            dependencies.loggingCallback.log(
                LogEvent.ErrorLogEvent(
                    tag = "Error when fetching products ${billingResult.responseCode}",
                    throwable = Throwable(billingResult.toString())
                )
            )
            if (continuation.context.isActive) {
                continuation.resume(ProductFetchResult.Error(billingResult))
            }
        }
    }
}
