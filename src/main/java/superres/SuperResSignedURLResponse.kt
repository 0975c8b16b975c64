package superres

import json.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.superres.usacase.model.SuperResSignedURLResponse")
class SuperResSignedURLResponse(
	@SerialName("correlationID") @Json("correlation_id") val correlationId: String?,
	@Json("upload_url") val uploadUrl: String?,
)
