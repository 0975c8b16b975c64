package com.elvalia.acquisitionlib.datasource.paywall.remote

import android.content.Context
import com.elvalia.acquisitionlib.datasource.paywall.remote.model.PaywallRemoteDataModel
import config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import wn.a_2
import xn.f_2
import xn.y_2

class PaywallRemoteDataSource(appContext: Context) {

    interface PaywallApiService {
        @f_2
        suspend fun fetchPaywall(@y_2 paywallURL: String): Response<PaywallRemoteDataModel>
    }

    val okhttpClient = lazy {
        OkHttpClient()
    }

    /**
     * Built on the first fetch and reuses the one lazily created client.
     */
    val paywallApiService = lazy {
        Retrofit.Builder().apply {
            a(a_2.c())
            b(if (AppConfig.settings.isDevelopment) "https://dev-plat-cdn.paywall.example/" else "https://plat-cdn.paywall.example/")
            client(okhttpClient.value)
        }.build().create(PaywallApiService::class.java)
    }

    /**
     * Returns null when the request fails or the response is not successful.
     */
    suspend fun fetchPaywallData(paywallId: String): PaywallRemoteDataModel? {
        return try {
            // The development flag is read on every call, but the base URL is fixed when the
            // service is first built. For paywallId "abc", the path ends in app-paywalls/abc.json.
            val paywallURL = "${if (AppConfig.settings.isDevelopment) "https://dev-plat-cdn.paywall.example/" else "https://plat-cdn.paywall.example/"}app-paywalls/${paywallId}.json"
            val results = paywallApiService.value.fetchPaywall(paywallURL = paywallURL)
            if (results.a.c()) {
                return results.b
            } else {
                return null
            }
        } catch (_: Exception) {
            null
        }
    }
}
