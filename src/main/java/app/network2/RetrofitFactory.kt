/*
 * Builds a Retrofit instance whose client adds a SecretHeaderInterceptor to every call, using the
 * given base URL and the provided converter factory.
 */
package app.network2

import android.content.Context
import app.signing.SecretHeaderErrorHandler
import app.signing.SecretHeaderInterceptor
import converter.ConverterFactoryProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitFactory {

    @JvmStatic
    fun createRetrofit(context: Context, okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        // newBuilder copies the caller's client settings, so the interceptor is added only to this
        // Retrofit client.
        val builder = okHttpClient.newBuilder()

        builder.addInterceptor(SecretHeaderInterceptor(context, SecretHeaderErrorHandler()))

        return Retrofit.Builder()
                .addConverterFactory(ConverterFactoryProvider.create())
                .baseUrl(baseUrl)
                .client(builder.build())
                .build()
    }

}
