/*
 * Request body serialized by Gson with snake_case keys, identifying the file, app, platform and
 * operation, plus optional invoice token and user id. The optional Body is sent under the
 * ai_mix_video key.
 */
package app.zalrerio

import com.google.gson.annotations.SerializedName

class ZalreRioRequest(
    @SerializedName("file_key") val fileKey: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("app_platform") val appPlatform: String,
    @SerializedName("operation_type") val operationType: String,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("ai_mix_video") val zalreRio: Body?,
) {
    data class Body(
        @SerializedName("video_ids") val videIds: List<String>?,
        @SerializedName("people") val people: List<Person>?,
    ) {
        /**
         * Describes one person by gender, skin color and a count of input images, all optional.
         */
        data class Person(
            @SerializedName("gender") val gender: String?,
            @SerializedName("skin_color") val skinColor: String?,
            @SerializedName("input_image_count") val inputImageCount: Int?
        )
    }
}
