/*
 * Gson request body that asks for a signed upload URL; its fields are private, so only
 * serialization reads them, and the invoice token and user ID may be null.
 */
package melrivan.model

import com.google.gson.annotations.SerializedName

class MelriVanSignedUrlRequest(
    @field:SerializedName("file_key") private val fileKey: String,
    @field:SerializedName("app_id") private val appId: String,
    @field:SerializedName("app_platform") private val appPlatform: String,
    @field:SerializedName("operation_type") private val operationType: String,
    @field:SerializedName("invoice_token") private val invoiceToken: String?,
    @field:SerializedName("user_id") private val userId: String?,
)
