package app.network2

import android.content.Context
import blushMeshes.KeyGenerator2
import converter.ConverterFactoryProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitFactory {

    @JvmStatic
    fun createRetrofit(context: Context, okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        // Starts from the passed client's settings, so that client itself gets no extra
        // interceptor; only this Retrofit sends the header.
        val builder = OkHttpClient.Builder(okHttpClient)

        builder.addInterceptor(SecretHeaderInterceptor(context, KeyGenerator2()))

        return Retrofit.Builder()
                .a(ConverterFactoryProvider.converterFactory())
                .baseUrl(baseUrl)
                .client(builder.build())
                .build()
    }

}
