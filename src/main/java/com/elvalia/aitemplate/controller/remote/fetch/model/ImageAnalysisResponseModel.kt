/*
 * Mirrors a nested image-analysis response made of process metadata, untyped content items and a
 * context that holds the typed llm_response. Every field is nullable, so readers must null-check
 * each level.
 */
package com.elvalia.aitemplate.controller.remote.fetch.model

data class ImageAnalysisResponseModel<T>(
    val data: AnalysisData<T>?
) {
    data class AnalysisData<T>(
        val process: AnalysisProcess?,
        val content: List<Any?>?,
        val context: AnalysisContext<T>?
    ) {
        /**
         * llm_response takes the type T chosen on the top-level model.
         */
        data class AnalysisContext<T>(val llm_response: T?)
        data class AnalysisProcess(
            val correlation_id: String?,
            val operation_type: String?,
            val state: String?,
            val sub_state: String?,
            val sub_state_category: String?,
            val producer: String?,
            val app_id: String?,
            val app_platform: String?,
            val delete_time: Double?
        )
    }
}
