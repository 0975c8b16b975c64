/*
 * Models the JSON reply to a signed upload URL request: a correlation id plus content holding a
 * completion URL and grouped upload URLs. Gson takes its keys from @SerializedName, while the
 * @SerialName strings only name the classes for kotlinx serialization. Every field is nullable, so
 * callers must handle absent values.
 */
package wellaria.generate

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.elvalia.aifilterslib.operations.wellaria.usacase.generate.model.GenerateWellaRiaSignedURLResponse")
data class GenerateWellaRiaSignedURLResponse(

    @SerializedName("correlation_id")
    val correlationId: String?,

    @SerializedName("content")
    val content: UploadUrlResponseContent?
) {
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.wellaria.usacase.generate.model.GenerateWellaRiaSignedURLResponse.UploadUrlResponseContent")
    data class UploadUrlResponseContent(
        @SerializedName("completed_url")
        val completedUrl: String?,

        @SerializedName("upload_urls")
        val uploadUrls: List<List<UploadUrl>>?
    )

    /**
     * imageNumber is private, so only a serializer can read it.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.wellaria.usacase.generate.model.GenerateWellaRiaSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @SerializedName("image_number")
        private val imageNumber: Int?,
        @SerializedName("upload_url")
        val uploadUrl: String?
    )
}
