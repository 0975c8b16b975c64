package alchemy.signedurl.model

import json.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are nullable, so a response can lack an upload URL.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemySignedURLResponse")
internal class AlchemySignedURLResponse(
    @field:Json("correlation_id") val correlationID: String?,
    @field:Json("upload_url") val uploadUrl: String?,
)
