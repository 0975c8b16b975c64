/*
 * Fetches product details for a list of requests, choosing between the newer product details query
 * and an older SKU details fetcher. It checks feature support first. It runs the new query through
 * a response handler that resumes the coroutine. It falls back to the old fetcher when the feature
 * is unsupported, or when the new query returns an error whose code is OK.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.suspendCoroutine
import logging.LogEvent
import logging.Logger
import logging.LoggingCallback

internal class ClientProductFetcher(
    private val clientProductOldApiFetcher: ProductDetailsFetcher,
    private val clientProductNewApiFetcher: ProductDetailsDependencies,
    private val billingClient: BillingClient,
    loggingCallback: LoggingCallback,
) {
    /**
     * Keeps the callback only through its Logger type, which every log call below uses.
     */
    private val loggingCallback: Logger = loggingCallback

    suspend fun getProducts(
        productRequestList: List<ProductRequest>,
    ): ProductFetchResult {
        // Builds a readable list of ids and types for logging only; ids p1 and p2 of type T give
        // "p1 T, p2 T".
        val productId = productRequestList.joinToString {
            "${it.productId} ${it.productType}"
        }
        loggingCallback.log(LogEvent.Message("Product list is fetching : $productId"))

        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)

        loggingCallback.log(LogEvent.Message("isFeatureSupported: $result , isReady: ${billingClient.isReady}"))

        // Response code -2: the feature is not supported
        if (result.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            loggingCallback.log(LogEvent.Message("New billing is not supported. Old methods will be called."))
            return clientProductOldApiFetcher.querySkuDetails(productRequestList)
        }

        // The handler must resume cont exactly once; a request with mixed product types throws
        // IllegalArgumentException to the caller before any query is sent.
        val resultResponse = suspendCoroutine<ProductFetchResult> { cont ->
            val productList = productRequestList.map { request ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(request.productId)
                    .setProductType(ProductTypeMapper.map(request.productType))
                    .build()
            }
            // All products of one query must be of one product type.
            if (productList.map { it.productType }.toSet().size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            val productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

            val responseHandler = ProductDetailsResponseHandler(dependencies = clientProductNewApiFetcher, continuation = cont)
            // The query runs on the dependencies' client rather than billingClient.
            clientProductNewApiFetcher.billingClient.queryProductDetailsAsync(productDetailsParams, responseHandler)
        }

        // Only an Error whose billing code is OK triggers the retry with the old API; any other
        // Error, and any success, is returned unchanged.
        if (resultResponse is ProductFetchResult.Error && resultResponse.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            loggingCallback.log(LogEvent.Message("New API return empty product list with OK response. Trying old API instead."))
            return clientProductOldApiFetcher.querySkuDetails(productRequestList)
        }

        return resultResponse
    }
}
