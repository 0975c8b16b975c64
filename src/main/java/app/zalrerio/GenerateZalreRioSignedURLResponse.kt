/*
 * Models the response to a signed-upload-URL request: a correlation id plus content with a
 * completion URL and per-image upload URLs. Gson maps the snake_case keys through SerializedName,
 * while kotlinx serialization uses the qualified SerialName strings as type names. Every field is
 * nullable, so absent keys surface as nulls for callers to check.
 */
package app.zalrerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse")
data class GenerateZalreRioSignedURLResponse(
    @SerializedName("correlation_id") val correlationId: String?,
    @SerializedName("content")
    val content: UploadUrlResponseContent?,
) {
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse.UploadUrlResponseContent")
    data class UploadUrlResponseContent(
        @SerializedName("completed_url") val completedUrl: String?,
        @SerializedName("upload_urls")
        val uploadUrls: List<List<UploadUrl>>?,
    )

    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @SerializedName("image_number") val imageNumber: Int?,
        @SerializedName("upload_url") val uploadUrl: String?,
    )
}
