/*
 * Gson model for a JSON response holding a `result_list` of items, each with IDs, a dimensions
 * string, image URLs and nested image entries; every field defaults to null, so keys absent from
 * the JSON stay null.
 */
package app.content

import com.google.gson.annotations.SerializedName

class ContentResponse {
    @SerializedName("result_list")
    val resultList: List<ContentItem>? = null

    data class ContentItem(
        @field:SerializedName("prompt_id")
        val promptId: String? = null,

        @field:SerializedName("collection_id")
        val collectionId: String? = null,

        @field:SerializedName("dimensions")
        val dimensions: String? = null,

        @field:SerializedName("image_urls")
        val imageUrls: List<String>? = null,

        @field:SerializedName("images")
        val images: List<ContentImageItem>? = null
    ) {

        data class ContentImageItem(
            @field:SerializedName("dimensions")
            val dimensions: String? = null,

            @field:SerializedName("image_url")
            val imageUrl: String? = null
        )
    }
}
