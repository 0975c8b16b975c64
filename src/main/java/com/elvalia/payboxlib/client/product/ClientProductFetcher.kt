package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import com.android.billingclient.api.g_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.m0_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.x_2
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgk
import com.google.android.gms.internal.play_billing.zzhb
import kotlin.coroutines.suspendCoroutine
import logging.LogEvent
import logging.Logger
import logging.LoggingCallback

/**
 * Product details come from the newer query when the feature check allows it. Otherwise, or when
 * that query answers OK with an Error, they come from the older fetcher.
 */
internal class ClientProductFetcher(
    private val clientProductOldApiFetcher: ProductDetailsFetcher,
    private val clientProductNewApiFetcher: ProductDetailsDependencies,
    billingClient: b_2,
    loggingCallback: LoggingCallback,
) {
    private val billingClient: a_2 = billingClient
    private val loggingCallback: Logger = loggingCallback

    suspend fun getProducts(
        productRequestList: List<ProductRequest>,
    ): ProductFetchResult {
        // Used only for logging. Two requests join with the default ", " separator, e.g. "id1 T1,
        // id2 T2".
        val productId = productRequestList.joinToString {
            "${it.productId} ${it.productType}"
        }
        loggingCallback.log(LogEvent.Message("Product list is fetching : $productId"))

        val client = billingClient as b_2
        val result: g_2
        // Feature check: a client that is not ready yields m0_2.j. A ready one yields m0_2.i or
        // m0_2.p depending on client.q. Non-zero codes are reported through h and zero through i.
        if (!client.a()) {
            result = m0_2.j
            if (result.a != 0) {
                client.h(k0_2.a(2, 5, result))
            } else {
                client.i(k0_2.c(5))
            }
        } else {
            result = if (client.q) m0_2.i else m0_2.p
            if (result.a != 0) {
                // Building the log payload may throw. The error is logged and null is passed on,
                // so the fetch still continues.
                val payload: zzga? = try {
                    val payloadBuilder = zzga.zzy()
                    val resultBuilder = zzgk.zzy()
                    resultBuilder.zzn(result.a)
                    resultBuilder.zzm(result.b)
                    resultBuilder.zzo(20)
                    payloadBuilder.zzl(resultBuilder)
                    payloadBuilder.zzn(5)
                    val detailsBuilder = zzhb.zzy()
                    detailsBuilder.zzl(10)
                    payloadBuilder.zzm(detailsBuilder.zzf() as zzhb)
                    payloadBuilder.zzf() as zzga
                } catch (e: Exception) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    null
                }
                client.h(payload)
            } else {
                val payload: zzge? = try {
                    val payloadBuilder = zzge.zzy()
                    payloadBuilder.zzm(5)
                    val detailsBuilder = zzhb.zzy()
                    detailsBuilder.zzl(10)
                    payloadBuilder.zzl(detailsBuilder.zzf() as zzhb)
                    payloadBuilder.zzf() as zzge
                } catch (e: Exception) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    null
                }
                client.i(payload)
            }
        }

        loggingCallback.log(LogEvent.Message("isFeatureSupported: $result , isReady: ${billingClient.a()}"))

        // Response code -2: the feature is not supported
        if (result.a == -2) {
            // The fallback happens before any new-API request is built, so the suspension below is
            // skipped.
            loggingCallback.log(LogEvent.Message("New billing is not supported. Old methods will be called."))
            return clientProductOldApiFetcher.querySkuDetails(productRequestList)
        }

        // An IllegalArgumentException thrown while building params propagates to the caller. The
        // handler holding cont is called in every branch below.
        val resultResponse = suspendCoroutine<ProductFetchResult> { cont ->
            val paramsBuilder = o_2.a_2()
            val productList = productRequestList.map { request ->
                val productBuilder = o_2.b_2.a_2()
                productBuilder.a = request.productId
                productBuilder.b = ProductTypeMapper.map(request.productType)
                // Each request is validated in this order. An empty request list passes the map
                // and is rejected by the empty check.
                if ("first_party" == productBuilder.b) {
                    throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                }
                if (productBuilder.a == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                if (productBuilder.b == null) {
                    throw IllegalArgumentException("Product type must be provided.")
                }
                o_2.b_2(productBuilder)
            }
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            // play_pass_subs is left out of the type set, so it can sit alongside one other type.
            // Two or more remaining types are rejected.
            val productTypes = HashSet<String?>()
            for (product in productList) {
                if ("play_pass_subs" != product.b) {
                    productTypes.add(product.b)
                }
            }
            if (productTypes.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            paramsBuilder.a = zzai.zzj(productList)
            val productDetailsParams = o_2(paramsBuilder)

            val responseHandler = ProductDetailsResponseHandler(dependencies = clientProductNewApiFetcher, cont = cont)
            val newApiClient = clientProductNewApiFetcher.billingClient as b_2
            // Readiness and support are checked on the dependencies' client rather than
            // billingClient.
            if (!newApiClient.a()) {
                val notReadyResult = m0_2.j
                newApiClient.h(k0_2.a(2, 7, notReadyResult))
                responseHandler.a(notReadyResult, ArrayList())
            } else if (!newApiClient.q) {
                zzb.zzk("BillingClient", "Querying product details is not supported.")
                val notSupportedResult = m0_2.p
                newApiClient.h(k0_2.a(20, 7, notSupportedResult))
                responseHandler.a(notSupportedResult, ArrayList())
            } else if (newApiClient.g(
                    x_2(newApiClient, productDetailsParams, responseHandler),
                    30000L,
                    y_2(newApiClient, responseHandler),
                    newApiClient.c(),
                ) == null
            ) {
                // A null return means the query was not scheduled. The handler gets the client's
                // error result with an empty list.
                val errorResult = newApiClient.e()
                newApiClient.h(k0_2.a(25, 7, errorResult))
                responseHandler.a(errorResult, ArrayList())
            }
        }

        // An Error carrying code 0 means an empty list with an OK response, so the old API is
        // tried once.
        if (resultResponse is ProductFetchResult.Error && resultResponse.billingResult.a == 0) {
            loggingCallback.log(LogEvent.Message("New API return empty product list with OK response. Trying old API instead."))
            return clientProductOldApiFetcher.querySkuDetails(productRequestList)
        }

        return resultResponse
    }
}
