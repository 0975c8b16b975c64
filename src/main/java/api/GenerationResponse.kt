package api

import com.google.gson.annotations.SerializedName

/** The face-swap signed-URL answer: upload URLs per person and per photo, and the completion URL. */
class GenerationResponse(
    @SerializedName("correlation_id") val correlationID: String?,
    @SerializedName("urls") val urls: Urls?,
) {
    class Urls(
        @SerializedName("upload_urls") val uploadUrls: List<List<UploadUrl>>?,
        @SerializedName("completed_url") val completedUrl: String?,
    )

    class UploadUrl(
        @SerializedName("url") val url: String?,
    )
}
