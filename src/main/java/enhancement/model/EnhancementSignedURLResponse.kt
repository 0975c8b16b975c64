package enhancement.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zc.b_2

/**
 * kotlinx.serialization reads "correlationID" for correlationId, and the key "uploadUrl" for
 * uploadUrl.
 */
@Serializable
class EnhancementSignedURLResponse(
    @field:b_2("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,
    @field:b_2("upload_url")
    val uploadUrl: String?
)
