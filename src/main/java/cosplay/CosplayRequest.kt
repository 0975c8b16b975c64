/*
 * Describes a request body for Gson, whose SerializedName annotations map each property to a
 * snake_case JSON key; top-level fields identify the file, app, platform, operation and optional
 * invoice and user.
 */
package cosplay

import com.google.gson.annotations.SerializedName

class CosplayRequest(

    @SerializedName("file_key")
    val fileKey: String,

    @SerializedName("app_id")
    val appId: String,

    @SerializedName("app_platform")
    val appPlatform: String,

    @SerializedName("operation_type")
    val operationType: String,

    @SerializedName("invoice_token")
    val invoiceToken: String?,

    @SerializedName("user_id")
    val userId: String?,

    @SerializedName("cosplay")
    val cosplay: Body?,
) {

    /**
     * Optional cosplay settings: input image count, gender, skin color, model and a list of prompt
     * selections, all nullable.
     */
    data class Body(
        @SerializedName("input_image_count")
        val inputImageCount: Int?,

        @SerializedName("gender")
        val gender: String?,

        @SerializedName("selection")
        val selection: List<Selection>?,

        @SerializedName("skin_color")
        val skinColor: String?,

        @SerializedName("model_id")
        val modelId: String?,
    ) {

        /**
         * Each selection pairs a prompt id with an output image count, either of which may be
         * null.
         */
        data class Selection(

            @SerializedName("prompt_id")
            val promptId: String?,

            @SerializedName("output_image_count")
            val outputImageCount: Int?,
        )
    }
}
