/*
 * Adds host and x-api-key headers to every request passing through the OkHttp chain; addHeader
 * appends, so existing headers of those names stay.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(
    private val host: String,
    private val apiKey: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val newRequest = oldRequest.newBuilder()
            .addHeader("host", host)
            .addHeader("x-api-key", apiKey)
            .build()

        return chain.proceed(newRequest)
    }
}
