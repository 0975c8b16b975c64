package app.remote

import retrofit2.Response

/**
 * Sends the user's feedback text; FeedbackRepositoryImpl posts it to the feedback service.
 */
interface FeedbackRepository {
    suspend fun sendFeedback(feedback: String): Response<Unit>
}
