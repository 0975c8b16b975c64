/*
 * Downloads home-screen item files through FileDownloadService. Files come either from one fixed
 * JSON address or from an address built from a base, an optional category folder and a file name,
 * with the base always passed through ContentServer.url.
 */
package app.remote

import okhttp3.ResponseBody
import remote.service.FileDownloadService
import retrofit2.Response

class HomeItemsRepository(private val homeItemsService: FileDownloadService) : HomeItemsSource {

    override suspend fun getHomeItems(): Response<ResponseBody> {
        return homeItemsService.download(
            ContentServer.url("https://plat-cdn.vendor.example/cosmo/public/homepage/personalization/android/homeCampaignItems.json")
        )
    }

    override suspend fun getHomeItemsForCategory(
        baseUrl: String,
        extension: String,
        category: String?
    ): Response<ResponseBody> {

        // An empty baseUrl falls back to the default folder, and a null category adds nothing;
        // otherwise the category gains a trailing slash.
        val fullUrl = buildUrl(
            baseUrl = ContentServer.url(if (baseUrl.isEmpty()) "https://plat-cdn.vendor.example/cosmo/public/homepage/personalization/android/" else baseUrl),
            category = category?.let { "$it/" },
            extension = extension,
            fileFormat = ".json"
        )

        return homeItemsService.download(fullUrl)
    }
}

/**
 * Plain concatenation with no separators added, so ("b/", "c/", "x", ".json") gives "b/c/x.json".
 */
private fun buildUrl(baseUrl: String, category: String?, extension: String, fileFormat: String): String =
    baseUrl + (category ?: "") + extension + fileFormat
