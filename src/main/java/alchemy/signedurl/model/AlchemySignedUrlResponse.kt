/*
 * Holds a signed-URL reply with an optional correlation id and upload URL, readable by both Gson
 * and kotlinx.serialization.
 */
package alchemy.signedurl.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization ignores the Gson keys and matches properties by their own names.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemySignedURLResponse")
internal class AlchemySignedURLResponse(
    @field:SerializedName("correlation_id") val correlationID: String?,
    @field:SerializedName("upload_url") val uploadUrl: String?,
)
