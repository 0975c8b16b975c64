/*
 * Models a Gson-parsed reply: a list of content items, each holding ids, a dimensions string,
 * plain image URLs and nested image entries that pair dimensions with a URL.
 */
package app.content2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle keys missing from the reply.
 */
class ContentResponse(
    @SerializedName("result_list")
    val results: List<ContentItem>?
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
    ) {
        data class ContentImageItem(
            @SerializedName("dimensions")
            val dimensions: String?,

            @SerializedName("image_url")
            val imageUrl: String?
        )
    }
}
