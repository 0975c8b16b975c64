package app.miletia.filters

import zc.b_2

/**
 * Only invoiceToken may be null; every other field must always be given.
 */
data class FiltersSignedURLRequest(
    @b_2("file_key")
    val fileKey: String,
    @b_2("app_id")
    val appId: String,
    @b_2("app_platform")
    val appPlatform: String,
    @b_2("operation_type")
    val operationType: String,
    @b_2("invoice_token")
    val invoiceToken: String?
)
