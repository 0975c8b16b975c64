/*
 * Holds the parsed reply to a signed-URL request, which carries a correlation id, a completion URL
 * and one upload URL per numbered image.
 */
package app.model.animatediff

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gson reads the field names from SerializedName, while SerialName sets only the kotlinx
 * serialization type name. Every field is nullable.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.animatediff.usecase.generate.model.GenerateAnimateDiffSignedURLResponse")
data class GenerateAnimateDiffSignedURLResponse(
    @field:SerializedName("correlation_id")
    val correlationId: String?,
    @field:SerializedName("completed_url")
    val completedUrl: String?,
    @field:SerializedName("upload_urls")
    val uploadUrls: List<UploadUrl?>?
) {
    /**
     * Each entry pairs an image number with its upload URL, and the list and its entries may each
     * be null.
     */
    @Serializable
    @SerialName("com.elvalia.aifilterslib.operations.animatediff.usecase.generate.model.GenerateAnimateDiffSignedURLResponse.UploadUrl")
    data class UploadUrl(
        @field:SerializedName("image_number")
        val imageNumber: Int?,
        @field:SerializedName("upload_url")
        val uploadUrl: String?
    )
}
