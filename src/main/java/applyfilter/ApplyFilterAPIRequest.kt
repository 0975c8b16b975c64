/*
 * Request body for the apply-filter call, serialized by Gson with snake_case keys; every field is
 * nullable and defaults to null.
 */
package applyfilter

import com.google.gson.annotations.SerializedName

data class ApplyFilterAPIRequest(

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

	@SerializedName("image_path")
	val imagePath: String? = null,
)
