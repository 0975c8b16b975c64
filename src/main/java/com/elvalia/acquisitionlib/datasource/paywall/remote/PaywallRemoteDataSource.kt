/*
 * Fetches a paywall JSON document by id from a CDN, using a Retrofit service and OkHttp client
 * that are both built lazily on first use. The base URL is resolved on every read: the
 * AppCheckDefaults override wins when non-null, otherwise AppConfig's development flag picks the
 * host. fetchPaywallData builds the full URL itself, and any thrown exception or non-2xx response
 * becomes null.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote

import android.content.Context
import com.elvalia.acquisitionlib.datasource.paywall.remote.model.PaywallRemoteDataModel
import com.elvalia.appchecklib.AppCheckDefaults
import config.AppConfig
import converter.ConverterFactoryProvider
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

class PaywallRemoteDataSource(appContext: Context) {

    interface PaywallApiService {
        @GET
        suspend fun fetchPaywall(@Url paywallURL: String): Response<PaywallRemoteDataModel>
    }

    val okhttpClient = lazy {
        OkHttpClient()
    }

    /** The paywall CDN: the config CDN setting's host when it is set. */
    private val cdnBaseUrl: String
        get() = AppCheckDefaults.override
            ?: if (AppConfig.settings.isDevelopment) "https://dev-plat-cdn.paywall.example/" else "https://plat-cdn.paywall.example/"

    val paywallApiService = lazy {
        Retrofit.Builder().apply {
            addConverterFactory(ConverterFactoryProvider.create())
            // The base URL is fixed once, when the lazy service is first built, but the absolute
            // @Url passed at each call takes precedence, so requests follow the current
            // cdnBaseUrl.
            baseUrl(cdnBaseUrl)
            client(okhttpClient.value)
        }.build().create(PaywallApiService::class.java)
    }

    /**
     * Returns null when the request fails or the response is not successful.
     */
    suspend fun fetchPaywallData(paywallId: String): PaywallRemoteDataModel? {
        return try {
            // For example, paywallId "abc" yields the host followed by "app-paywalls/abc.json".
            val paywallURL = "${cdnBaseUrl}app-paywalls/${paywallId}.json"
            val results = paywallApiService.value.fetchPaywall(paywallURL = paywallURL)
            if (results.isSuccessful) {
                return results.body()
            } else {
                return null
            }
        } catch (_: Exception) {
            null
        }
    }
}
