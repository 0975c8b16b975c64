/*
 * Request body for the signed-url call, with fixed default operation and platform and the image
 * count sent as a string.
 */
package com.elvalia.aitemplate.controller.remote.send.model

data class ImageAnalysisRequestModel(
    val operation_type: String = "wizard",
    val invoice_token: String?,
    val app_id: String?,
    val app_platform: String = "ANDROID",
    val wizard: Wizard
) {
    data class Wizard(
        val input_image_count: String
    )
}
