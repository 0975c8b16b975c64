package app.cosplay.model

import com.google.gson.annotations.SerializedName

/**
 * Every field and getter is nullable, so callers must handle null lists and strings, not just
 * empty ones.
 */
class ContentResponse(
    @field:SerializedName("content")
    private val content: List<ContentItem2>?
) {

    /**
     * The Json annotations map snake_case keys such as prompt_id and image_urls onto these private
     * fields, which are read only through the getters.
     */
    data class ContentItem2(
        @field:SerializedName("prompt_id")
        private val promptId: String?,
        @field:SerializedName("collection_id")
        private val collectionId: String?,
        @field:SerializedName("dimensions")
        private val dimensions: String?,
        @field:SerializedName("image_urls")
        private val imageUrls: List<String>?,
        @field:SerializedName("images")
        private val images: List<ContentImageItem2>?
    ) {

        fun getCollectionId(): String? {
            return collectionId
        }

        fun getDimensions(): String? {
            return dimensions
        }

        fun getImageUrls(): List<String>? {
            return imageUrls
        }

        fun getImages(): List<ContentImageItem2>? {
            return images
        }

        fun getPromptId(): String? {
            return promptId
        }

        override fun toString(): String {
            // Prints as ContentItem, and nested images print through their own toString.
            return "ContentItem(promptId=$promptId, collectionId=$collectionId, dimensions=$dimensions, imageUrls=$imageUrls, images=$images)"
        }

        data class ContentImageItem2(
            @field:SerializedName("dimensions")
            private val dimensions: String?,
            @field:SerializedName("image_url")
            private val imageUrl: String?
        ) {

            fun getDimensions(): String? {
                return dimensions
            }

            fun getImageUrl(): String? {
                return imageUrl
            }

            override fun toString(): String {
                return "ContentImageItem(dimensions=$dimensions, imageUrl=$imageUrl)"
            }
        }


    }

    fun getContent(): List<ContentItem2>? {
        return content
    }

}
