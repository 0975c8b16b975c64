/*
 * Holds a request body whose private fields Gson writes as JSON under the snake_case keys in their
 * annotations.
 */
package alchemy.signedurl.model

import com.google.gson.annotations.SerializedName

/**
 * Property alchemyType is written under the key filter_id, and only it and invoiceToken may be
 * null.
 */
internal data class AlchemySignedURLRequest(
    @field:SerializedName("file_key") private val fileKey: String,
    @field:SerializedName("app_id") private val appId: String,
    @field:SerializedName("app_platform") private val appPlatform: String,
    @field:SerializedName("operation_type") private val operationType: String,
    @field:SerializedName("invoice_token") private val invoiceToken: String?,
    @field:SerializedName("filter_id") private val alchemyType: String?,
)
