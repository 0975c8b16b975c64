package applyfilter

import zc.b_2

/**
 * All fields are optional: any left unset stays null.
 */
data class ApplyFilterAPIRequest(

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

	@b_2("image_path")
	val imagePath: String? = null,
)
