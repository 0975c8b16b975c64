/*
 * Reply to a signed-URL request, and both fields may be null. Gson reads snake_case keys, while
 * kotlinx.serialization uses correlationID and uploadUrl.
 */
package superres

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.superres.usacase.model.SuperResSignedURLResponse")
class SuperResSignedURLResponse(
	@SerialName("correlationID") @SerializedName("correlation_id") val correlationId: String?,
	@SerializedName("upload_url") val uploadUrl: String?,
)
