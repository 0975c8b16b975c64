package cosplay

import json.FieldName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and upload_urls may hold null entries; check each before use.
 */
@Serializable
data class GenerateCosplaySignedURLResponse(

    @FieldName("correlation_id")
    val correlationId: String?,

    @FieldName("completed_url")
    val completedUrl: String?,

    @FieldName("model_id")
    val modelId: String?,

    @FieldName("upload_urls")
    val uploadUrls: List<UploadUrl?>?
) {

    @Serializable
    data class UploadUrl(
        @FieldName("image_number")
        val imageNumber: Int?,

        @FieldName("upload_url")
        val uploadUrl: String?
    )
}
