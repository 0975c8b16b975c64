/*
 * Retrofit GET to a URL given on each call, returning the raw, unparsed body.
 */
package remote.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface FileDownloadService {
    @GET
    suspend fun download(
        @Url fileUrl: String
    ): Response<ResponseBody>

}
