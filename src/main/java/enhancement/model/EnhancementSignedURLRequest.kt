/*
 * Gson request body that asks for a signed upload URL for an enhancement operation, with each
 * field mapped to a snake_case JSON key.
 */
package enhancement.model

import com.google.gson.annotations.SerializedName

/**
 * The two optional payloads default to null, so a caller sets only the one it needs; by default
 * Gson leaves null fields out of the JSON.
 */
data class EnhancementSignedURLRequest(
    @field:SerializedName("file_key") private val fileKey: String,
    @field:SerializedName("app_id") private val appId: String,
    @field:SerializedName("app_platform") private val appPlatform: String,
    @field:SerializedName("operation_type") private val operationType: String,
    @field:SerializedName("invoice_token") private val invoiceToken: String?,
    @field:SerializedName("enhancement") private val enhancementType: EnhancementRequestType.TypeEnhancementType? = null,
    @field:SerializedName("clipdrop_upscale") private val clipDropUpscale: EnhancementRequestType.UpscaleEnhancementType? = null
)
