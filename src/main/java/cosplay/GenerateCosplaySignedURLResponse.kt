/*
 * Models a response with a correlation id, completed URL, model id and per-image upload URLs;
 * every field and list entry is nullable, so readers check each value.
 */
package cosplay

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * SerializedName keys apply to Gson only; kotlinx serialization uses the Kotlin property names.
 */
@Serializable
data class GenerateCosplaySignedURLResponse(

    @SerializedName("correlation_id")
    val correlationId: String?,

    @SerializedName("completed_url")
    val completedUrl: String?,

    @SerializedName("model_id")
    val modelId: String?,

    @SerializedName("upload_urls")
    val uploadUrls: List<UploadUrl?>?
) {

    @Serializable
    data class UploadUrl(
        @SerializedName("image_number")
        val imageNumber: Int?,

        @SerializedName("upload_url")
        val uploadUrl: String?
    )
}
