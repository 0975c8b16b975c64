/*
 * Retrofit service that posts a prebuilt body to a URL given on each call, with a fixed JSON
 * content type.
 */
package remote.service

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface UploadFeedbackService {
    @POST
    @Headers(
        "Content-Type: application/json"
    )
    /**
     * Returning Response<Unit> lets the caller check the status without parsing a body.
     */
    suspend fun postFeedback(
        @Url url: String,
        @Body feedback: RequestBody
    ): Response<Unit>
}
