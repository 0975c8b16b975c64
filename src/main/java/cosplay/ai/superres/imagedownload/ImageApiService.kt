/*
 * Retrofit GET endpoint that takes the request URL per call and returns the raw body.
 */
package cosplay.ai.superres.imagedownload

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ImageApiService {
    @GET
    fun downloadImage(
        @Url
        url: String
    ): Call<ResponseBody>
}
