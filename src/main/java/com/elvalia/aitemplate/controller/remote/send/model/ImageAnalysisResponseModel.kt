/*
 * Parsed signed-url response: a correlation id and images, each holding a signed URL and asset
 * URL, with every level nullable.
 */
package com.elvalia.aitemplate.controller.remote.send.model

data class ImageAnalysisResponseModel(
    val data: Data?
) {
    data class Data(
        val correlation_id: String?,
        val content: Content?
    ) {
        data class Content(
            val images: List<ResultImage>?
        ) {
            data class ResultImage(
                val signed_url: String?,
                val asset_url: String?
            )
        }
    }
}
