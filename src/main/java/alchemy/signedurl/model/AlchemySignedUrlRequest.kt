package alchemy.signedurl.model

import json.Json

internal data class AlchemySignedURLRequest(
    @field:Json("file_key") private val fileKey: String,
    @field:Json("app_id") private val appId: String,
    @field:Json("app_platform") private val appPlatform: String,
    @field:Json("operation_type") private val operationType: String,
    @field:Json("invoice_token") private val invoiceToken: String?,
    @field:Json("filter_id") private val alchemyType: String?,
)
