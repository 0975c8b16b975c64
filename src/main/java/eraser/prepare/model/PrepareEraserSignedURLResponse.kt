package eraser.prepare.model

import com.google.gson.annotations.SerializedName

/** Every field may be missing from the answer; the use case checks each before use. */
data class PrepareEraserSignedURLResponse(
    @SerializedName("correlation_id")
    val correlationId: String?,
    @SerializedName("upload_url")
    val uploadUrl: String?,
    @SerializedName("image_id")
    val imageId: String?
)
