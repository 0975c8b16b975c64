/*
 * The signed URL request body, which Gson writes with the server's snake_case keys; only
 * invoiceToken may be null.
 */
package eraser.prepare.model

import com.google.gson.annotations.SerializedName

data class PrepareEraserSignedURLRequest(
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_platform")
    val appPlatform: String,
    @SerializedName("operation_type")
    val operationType: String,
    @SerializedName("invoice_token")
    val invoiceToken: String?
)
