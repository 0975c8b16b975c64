package content

import zc.b_2

/**
 * Every field is nullable with a null default, so callers must handle a null list as well as an
 * empty one.
 */
class ContentListResponse(

	@b_2("result_list")
	val resultList: List<ContentItem>? = null,
) {
	data class ContentItem(

		@b_2("prompt_id")
		val promptId: String? = null,

		@b_2("collection_id")
		val collectionId: String? = null,

		@b_2("dimensions")
		val dimensions: String? = null,

		@b_2("image_urls")
		val imageUrls: List<String>? = null,

		@b_2("images")
		val images: List<ContentImageItem>? = null,

	) {
		data class ContentImageItem(

			@b_2("dimensions")
			val dimensions: String? = null,

			@b_2("image_url")
			val imageUrl: String? = null,

		)
	}
}
