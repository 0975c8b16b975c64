/*
 * Signed-URL response that both Gson and kotlinx.serialization can read into the same class.
 */
package enhancement.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The correlation key differs by library: Gson reads correlation_id, while kotlinx.serialization
 * reads correlationID.
 */
@Serializable
class EnhancementSignedURLResponse(
    @field:SerializedName("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,
    @field:SerializedName("upload_url")
    val uploadUrl: String?
)
