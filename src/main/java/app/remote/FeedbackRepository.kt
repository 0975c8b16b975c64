package app.remote

import retrofit2.Response

/**
 * Sends the user's feedback text to the feedback server.
 */
interface FeedbackRepository {
    suspend fun sendFeedback(feedback: String): Response<Unit>
}
