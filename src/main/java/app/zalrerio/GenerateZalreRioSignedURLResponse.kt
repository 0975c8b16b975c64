package app.zalrerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zc.Json

/**
 * The serial names are fixed strings, so renaming or moving this class leaves the serialized names
 * unchanged.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse")
data class GenerateZalreRioSignedURLResponse(
    @Json("correlation_id") val correlationId: String?,
    @Json("content")
    val content: UploadUrlResponseContent?,
) {
    /**
     * uploadUrls is a list of lists, so each inner list holds its own UploadUrl entries.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse.UploadUrlResponseContent")
    data class UploadUrlResponseContent(
        @Json("completed_url") val completedUrl: String?,
        @Json("upload_urls")
        val uploadUrls: List<List<UploadUrl>>?,
    )

    /**
     * Both fields are nullable, so an entry may lack either value.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.model.GenerateZalreRioSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @Json("image_number") val imageNumber: Int?,
        @Json("upload_url") val uploadUrl: String?,
    )
}
