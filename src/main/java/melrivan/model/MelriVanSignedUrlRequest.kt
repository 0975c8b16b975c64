package melrivan.model

import zc.b_2

/**
 * All properties are private, so Kotlin code cannot read these values back. Only invoiceToken and
 * userId may be null.
 */
class MelriVanSignedUrlRequest(
    @field:b_2("file_key") private val fileKey: String,
    @field:b_2("app_id") private val appId: String,
    @field:b_2("app_platform") private val appPlatform: String,
    @field:b_2("operation_type") private val operationType: String,
    @field:b_2("invoice_token") private val invoiceToken: String?,
    @field:b_2("user_id") private val userId: String?,
)
