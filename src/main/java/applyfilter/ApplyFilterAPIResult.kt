package applyfilter

import zc.b_2

data class ApplyFilterAPIResult(
	@b_2("data")
	val data: Data
) {
	/**
	 * Unlike the other fields, message has no default and cannot be null; statusCode may be null,
	 * so check it before comparing.
	 */
	data class Data(
		@b_2("app_id")
		val appId: String? = null,
		@b_2("app_platform")
		val appPlatform: String? = null,
		@b_2("correlation_id")
		val correlationId: String? = null,
		@b_2("invoice_token")
		val invoiceToken: String? = null,
		@b_2("operation_type")
		val operationType: String? = null,
		@b_2("face_id")
		val faceId: String? = null,
		@b_2("filter_id")
		val filterId: String? = null,
		@b_2("image_id")
		val imageId: String? = null,
		@b_2("message")
		val message: String,
		@b_2("status_code")
		val statusCode: Int? = null,
	)
}
