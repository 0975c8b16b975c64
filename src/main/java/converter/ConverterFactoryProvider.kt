package converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** The JSON converter the libraries' Retrofit clients read and write their bodies with (Gson). */
object ConverterFactoryProvider {
    @JvmStatic
    fun create(): Converter.Factory = GsonConverterFactory.create()

    @JvmStatic
    fun getFactory(): Converter.Factory = create()
}
