package cosplay

import json.FieldName

/**
 * Wire names come from FieldName; the first four fields are required, the rest may be null.
 */
class CosplayRequest(

    @FieldName("file_key")
    val fileKey: String,

    @FieldName("app_id")
    val appId: String,

    @FieldName("app_platform")
    val appPlatform: String,

    @FieldName("operation_type")
    val operationType: String,

    @FieldName("invoice_token")
    val invoiceToken: String?,

    @FieldName("user_id")
    val userId: String?,

    @FieldName("cosplay")
    val cosplay: Body?,
) {

    data class Body(
        @FieldName("input_image_count")
        val inputImageCount: Int?,

        @FieldName("gender")
        val gender: String?,

        @FieldName("selection")
        val selection: List<Selection>?,

        @FieldName("skin_color")
        val skinColor: String?,

        @FieldName("model_id")
        val modelId: String?,
    ) {

        /**
         * Each selection pairs a prompt id with its own output image count.
         */
        data class Selection(

            @FieldName("prompt_id")
            val promptId: String?,

            @FieldName("output_image_count")
            val outputImageCount: Int?,
        )
    }
}
