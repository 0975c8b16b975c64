/*
 * Signed-URL response for both Gson and kotlinx.serialization; the correlation ID comes from
 * correlation_id under Gson but from correlationID under kotlinx.
 */
package melrivan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
class MelriVanListSignedURLResponse(
    @field:SerializedName("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,
    @field:SerializedName("upload_url")
    val uploadUrl: String?,
)
