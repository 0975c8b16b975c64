/*
 * Response model read by both Gson and kotlinx.serialization; the two libraries use different JSON
 * keys for correlationId, and under kotlinx uploadUrl keeps its property name.
 */
package app.miletia.filters

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersSignedURLResponse")
class FiltersSignedURLResponse(
    @SerialName("correlationID") @SerializedName("correlation_id")
    val correlationId: String?,
    @SerializedName("upload_url")
    val uploadUrl: String?,
)
