package melrivan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zc.b_2

/**
 * kotlinx.serialization uses the key "correlationID" here, not "correlation_id". uploadUrl keeps
 * its property name.
 */
@Serializable
class MelriVanListSignedURLResponse(
    @field:b_2("correlation_id")
    @SerialName("correlationID")
    val correlationId: String?,
    @field:b_2("upload_url")
    val uploadUrl: String?,
)
