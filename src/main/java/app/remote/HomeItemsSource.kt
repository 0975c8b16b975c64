package app.remote

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Downloads the home items JSON: the campaign items, or the personalised items for one interest.
 */
interface HomeItemsSource {
    suspend fun getHomeItems(): Response<ResponseBody>

    suspend fun getHomeItemsForCategory(
        baseUrl: String,
        extension: String,
        category: String?
    ): Response<ResponseBody>
}
