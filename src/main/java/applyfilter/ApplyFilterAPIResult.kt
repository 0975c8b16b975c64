/*
 * Response model for the apply-filter call: Gson maps the JSON object under "data" into Data,
 * which echoes the request's identifiers and adds face, filter and image IDs, a message and a
 * status code.
 */
package applyfilter

import com.google.gson.annotations.SerializedName

data class ApplyFilterAPIResult(
	@SerializedName("data")
	val data: Data
) {
	data class Data(
		@SerializedName("app_id")
		val appId: String? = null,
		@SerializedName("app_platform")
		val appPlatform: String? = null,
		@SerializedName("correlation_id")
		val correlationId: String? = null,
		@SerializedName("invoice_token")
		val invoiceToken: String? = null,
		@SerializedName("operation_type")
		val operationType: String? = null,
		@SerializedName("face_id")
		val faceId: String? = null,
		@SerializedName("filter_id")
		val filterId: String? = null,
		@SerializedName("image_id")
		val imageId: String? = null,
		@SerializedName("message")
		val message: String,
		@SerializedName("status_code")
		val statusCode: Int? = null,
	)
}
