package com.elvalia.aitemplate.controller

import com.elvalia.aifilterslib.AiFiltersDefaults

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
     * isDebugMode is set, otherwise prod. The AI servers' setting (AiFiltersDefaults'
     * cosmo.ai.baseUrl) points both at another server.
     */
    data class Url(
        val prod: String = baseUrlSetting()?.let { "$it/llm-process/" }
            ?: "https://platform-api.studio.example/llm-process/",
        val dev: String = baseUrlSetting()?.let { "$it/llm-process/" }
            ?: "https://platform-api-dev.studio.example/llm-process/",
    )

    private companion object {
        fun baseUrlSetting(): String? =
            (System.getProperty(AiFiltersDefaults.BASE_URL_PROPERTY) ?: System.getenv(AiFiltersDefaults.BASE_URL_ENV))
                ?.trimEnd('/')
                ?.takeIf { it.isNotEmpty() }
    }
}
