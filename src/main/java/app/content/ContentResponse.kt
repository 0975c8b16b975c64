package app.content

import zc.b_2

/**
 * Every field defaults to null, so keys absent from the payload stay null.
 */
class ContentResponse {
    @b_2("result_list")
    val resultList: List<ContentItem>? = null

    data class ContentItem(
        @field:b_2("prompt_id")
        val promptId: String? = null,

        @field:b_2("collection_id")
        val collectionId: String? = null,

        @field:b_2("dimensions")
        val dimensions: String? = null,

        @field:b_2("image_urls")
        val imageUrls: List<String>? = null,

        @field:b_2("images")
        val images: List<ContentImageItem>? = null
    ) {

        data class ContentImageItem(
            @field:b_2("dimensions")
            val dimensions: String? = null,

            @field:b_2("image_url")
            val imageUrl: String? = null
        )
    }
}
