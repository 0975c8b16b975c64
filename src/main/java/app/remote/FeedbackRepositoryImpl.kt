/*
 * Posts a feedback string as a text/plain request body to one fixed address, first passed through
 * ContentServer.url, and hands back the raw Retrofit response without checking its status.
 */
package app.remote

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import remote.service.UploadFeedbackService
import retrofit2.Response

class FeedbackRepositoryImpl(
    private val feedbackService: UploadFeedbackService
) : FeedbackRepository {

    override suspend fun sendFeedback(feedback: String): Response<Unit> {
        return feedbackService.postFeedback(
            ContentServer.url("https://cartoon.vendor.example/feedback"),
            feedback.toRequestBody("text/plain".toMediaType())
        )
    }
}
