package wellaria.context

import com.google.gson.annotations.SerializedName

/**
 * The stored result of an ai-mix generation: the content items the state fetch returned. A
 * context with null content marks a generation whose state was fetched but held no items.
 */
data class WellaRiaGenerationContext(
    @SerializedName("content")
    val content: List<ContentItem>?
) {
    data class ContentItem(
        @SerializedName("prompt_id")
        val promptId: String?,
        @SerializedName("collection_id")
        val collectionId: String?,
        @SerializedName("dimensions")
        val dimensions: String?,
        @SerializedName("image_urls")
        val imageUrls: List<String>?,
        @SerializedName("images")
        val images: List<ContentImageItem>?
    )

    data class ContentImageItem(
        @SerializedName("dimensions")
        val dimensions: String?,
        @SerializedName("image_url")
        val imageUrl: String?
    )
}
