package cosplay.ai.superres.imagedownload

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ImageApiService {
    /**
     * Takes the part after the host; the base URL supplies the scheme and host.
     */
    @GET("{url}")
    fun downloadImage(
        @Path("url")
        url: String
    ): Call<ResponseBody>
}
