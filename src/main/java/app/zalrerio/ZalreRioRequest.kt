package app.zalrerio

import zc.Json

/**
 * The first four fields are required. The invoice token, user id and body may be null.
 */
class ZalreRioRequest(
    @Json("file_key") val fileKey: String,
    @Json("app_id") val appId: String,
    @Json("app_platform") val appPlatform: String,
    @Json("operation_type") val operationType: String,
    @Json("invoice_token") val invoiceToken: String?,
    @Json("user_id") val userId: String?,
    @Json("ai_mix_video") val zalreRio: Body?,
) {
    data class Body(
        @Json("video_ids") val videIds: List<String>?,
        @Json("people") val people: List<Person>?,
    ) {
        data class Person(
            @Json("gender") val gender: String?,
            @Json("skin_color") val skinColor: String?,
            @Json("input_image_count") val inputImageCount: Int?
        )
    }
}
