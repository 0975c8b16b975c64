/*
 * Gson model for a content list: "result_list" holds ContentItems with prompt and collection IDs,
 * a dimensions string, and images given both as bare URLs and as ContentImageItem pairs of URL and
 * dimensions; every field may be null.
 */
package content

import com.google.gson.annotations.SerializedName

class ContentListResponse(

	@SerializedName("result_list")
	val resultList: List<ContentItem>? = null,
) {
	data class ContentItem(

		@SerializedName("prompt_id")
		val promptId: String? = null,

		@SerializedName("collection_id")
		val collectionId: String? = null,

		@SerializedName("dimensions")
		val dimensions: String? = null,

		@SerializedName("image_urls")
		val imageUrls: List<String>? = null,

		@SerializedName("images")
		val images: List<ContentImageItem>? = null,

	) {
		data class ContentImageItem(

			@SerializedName("dimensions")
			val dimensions: String? = null,

			@SerializedName("image_url")
			val imageUrl: String? = null,

		)
	}
}
