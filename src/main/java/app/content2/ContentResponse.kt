package app.content2

import zc.Json

/**
 * Every field is nullable, so callers must handle a missing result list and missing item values.
 */
class ContentResponse(
    @Json("result_list")
    val results: List<ContentItem>?
) {
    data class ContentItem(
        @Json("prompt_id")
        val promptId: String?,

        @Json("collection_id")
        val collectionId: String?,

        @Json("dimensions")
        val dimensions: String?,

        @Json("image_urls")
        val imageUrls: List<String>?,

        @Json("images")
        val images: List<ContentImageItem>?
    ) {
        data class ContentImageItem(
            @Json("dimensions")
            val dimensions: String?,

            @Json("image_url")
            val imageUrl: String?
        )
    }
}
