package api

import com.google.gson.annotations.SerializedName

/** The face-swap signed-URL request: the first photo's key, the app, the token and the people to swap in. */
class GenerationRequestBody(
    @SerializedName("file_key") val fileKey: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("collection") val collection: CollectionBody,
) {
    class CollectionBody(
        @SerializedName("colid") val colid: String?,
        @SerializedName("people") val people: List<PersonBody>,
    ) {
        class PersonBody(
            @SerializedName("gender") val gender: String?,
            @SerializedName("color") val color: String?,
            @SerializedName("sample_count") val sample_count: Int?,
        )
    }
}
