/*
 * Builds the JSON body of a generation request, which Gson writes under the snake_case keys set in
 * @SerializedName. Top-level fields name the file, app, operation and user; the optional ai_mix
 * body lists prompt selections with output counts and people with gender, skin colour and input
 * image counts.
 */
package wellaria.generate

import com.google.gson.annotations.SerializedName

/**
 * All fields are private with no public getters, so the object is only read through Gson's
 * reflection.
 */
class WellaRiaRequest(
    @SerializedName("file_key")
    private val fileKey: String,
    @SerializedName("app_id")
    private val appId: String,
    @SerializedName("app_platform")
    private val appPlatform: String,
    @SerializedName("operation_type")
    private val operationType: String,
    @SerializedName("invoice_token")
    private val invoiceToken: String?,
    @SerializedName("user_id")
    private val userId: String?,
    @SerializedName("ai_mix")
    private val wellaRia: Body?
) {

    data class Body(
        @SerializedName("selection")
        private val selection: List<Selection>?,

        @SerializedName("people")
        private val people: List<Person>?
    ) {
        data class Selection(
            @SerializedName("prompt_id")
            private val promptId: String?,
            @SerializedName("output_image_count")
            private val outputImageCount: Int?
        )

        data class Person(
            @SerializedName("gender")
            private val gender: String?,
            @SerializedName("skin_color")
            private val skinColor: String?,
            @SerializedName("input_image_count")
            private val inputImageCount: Int?
        )
    }
}
