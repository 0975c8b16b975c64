package superres

import json.Json

data class SuperResSignedURLRequest(
	@Json("file_key") val fileKey: String,
	@Json("app_id") val appId: String,
	@Json("app_platform") val appPlatform: String,
	@Json("operation_type") val operationType: String,
	@Json("invoice_token") val invoiceToken: String?,
)
