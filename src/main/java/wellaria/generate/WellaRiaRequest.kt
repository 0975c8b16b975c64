package wellaria.generate

import zc.Json

/**
 * Every field is private, so values leave this class only through serialization under the Json
 * names.
 */
class WellaRiaRequest(
    @Json("file_key")
    private val fileKey: String,
    @Json("app_id")
    private val appId: String,
    @Json("app_platform")
    private val appPlatform: String,
    @Json("operation_type")
    private val operationType: String,
    @Json("invoice_token")
    private val invoiceToken: String?,
    @Json("user_id")
    private val userId: String?,
    @Json("ai_mix")
    private val wellaRia: Body?
) {

    /**
     * Both lists and every nested field are nullable, so a Body may carry no selection and no
     * people.
     */
    data class Body(
        @Json("selection")
        private val selection: List<Selection>?,

        @Json("people")
        private val people: List<Person>?
    ) {
        data class Selection(
            @Json("prompt_id")
            private val promptId: String?,
            @Json("output_image_count")
            private val outputImageCount: Int?
        )

        data class Person(
            @Json("gender")
            private val gender: String?,
            @Json("skin_color")
            private val skinColor: String?,
            @Json("input_image_count")
            private val inputImageCount: Int?
        )
    }
}
