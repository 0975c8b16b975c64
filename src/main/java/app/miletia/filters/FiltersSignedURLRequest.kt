/*
 * Gson request body that maps each property to a snake_case key, where only invoiceToken may be
 * null.
 */
package app.miletia.filters

import com.google.gson.annotations.SerializedName

data class FiltersSignedURLRequest(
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
