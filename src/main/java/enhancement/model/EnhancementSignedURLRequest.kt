package enhancement.model

import zc.b_2

/**
 * enhancementType and clipDropUpscale default to null, so callers may leave out either one.
 * Equality compares all seven fields.
 */
data class EnhancementSignedURLRequest(
    @field:b_2("file_key") private val fileKey: String,
    @field:b_2("app_id") private val appId: String,
    @field:b_2("app_platform") private val appPlatform: String,
    @field:b_2("operation_type") private val operationType: String,
    @field:b_2("invoice_token") private val invoiceToken: String?,
    @field:b_2("enhancement") private val enhancementType: EnhancementType2.TypeEnhancementType? = null,
    @field:b_2("clipdrop_upscale") private val clipDropUpscale: EnhancementType2.UpscaleEnhancementType? = null
)
