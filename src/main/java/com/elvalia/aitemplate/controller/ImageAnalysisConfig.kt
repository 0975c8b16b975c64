package com.elvalia.aitemplate.controller

data class ImageAnalysisConfig(
    val api: API,
    val applyAPI: ApplyAPI,
    val fetchAPI: FetchAPI,
    val isDebugMode: Boolean,
    val isLoggerEnabled: Boolean = false,
) {
    data class API(
        val imageAnalysisUrl: Url,
    )

    data class ApplyAPI(
        val imageApplyUrl: Url,
    )

    data class FetchAPI(
        val imageAnalysisFetchUrl: Url,
    )

    /**
     * Both defaults end in '/', as Retrofit base URLs must. The controller uses dev when
     * isDebugMode is set, otherwise prod.
     */
    data class Url(
        val prod: String = "https://platform-api.studio.example/llm-process/",
        val dev: String = "https://platform-api-dev.studio.example/llm-process/",
    )
}
