package faceswapcontext

import com.google.gson.annotations.SerializedName

/**
 * The stored result of a face-swap generation: the content items the state fetch returned. A
 * context with null content marks a generation whose state was fetched but held no items.
 */
data class GalbeRioGenerationContext(
    @SerializedName("content")
    val content: List<Item>?
) {
    data class Item(
        @SerializedName("prompt_id")
        val promptId: String?,
        @SerializedName("collection_id")
        val collectionId: String?,
        @SerializedName("dimensions")
        val dimensions: String?,
        @SerializedName("image_urls")
        val imageUrls: List<String>?,
        @SerializedName("images")
        val images: List<Image>?
    ) {
        data class Image(
            @SerializedName("dimensions")
            val dimensions: String?,
            @SerializedName("image_url")
            val imageUrl: String?
        )
    }
}
