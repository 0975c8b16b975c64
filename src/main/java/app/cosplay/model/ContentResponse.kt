package app.cosplay.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle null lists and strings, not just
 * empty ones.
 */
class ContentResponse(
    @field:SerializedName("content")
    val content: List<ContentItem2>?
) {

    /**
     * The Json annotations map snake_case keys such as prompt_id and image_urls onto these
     * fields.
     */
    data class ContentItem2(
        @field:SerializedName("prompt_id")
        val promptId: String?,
        @field:SerializedName("collection_id")
        val collectionId: String?,
        @field:SerializedName("dimensions")
        val dimensions: String?,
        @field:SerializedName("image_urls")
        val imageUrls: List<String>?,
        @field:SerializedName("images")
        val images: List<ContentImageItem2>?
    ) {

        override fun toString(): String {
            // Prints as ContentItem, and nested images print through their own toString.
            return "ContentItem(promptId=$promptId, collectionId=$collectionId, dimensions=$dimensions, imageUrls=$imageUrls, images=$images)"
        }

        data class ContentImageItem2(
            @field:SerializedName("dimensions")
            val dimensions: String?,
            @field:SerializedName("image_url")
            val imageUrl: String?
        ) {

            override fun toString(): String {
                return "ContentImageItem(dimensions=$dimensions, imageUrl=$imageUrl)"
            }
        }

    }

}
