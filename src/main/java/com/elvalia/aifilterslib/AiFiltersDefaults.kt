package com.elvalia.aifilterslib

/**
 * The endpoints every AiFiltersConfig is built with. All of them hang off one base URL: the
 * setting [BASE_URL_PROPERTY] (a system property, or the environment variable [BASE_URL_ENV])
 * points them at another server.
 */
object AiFiltersDefaults {

    const val BASE_URL_PROPERTY = "cosmo.ai.baseUrl"
    const val BASE_URL_ENV = "COSMO_AI_BASE_URL"

    private const val PROD_BASE_URL = "https://platform-api.app.example"
    private const val DEV_BASE_URL = "https://platform-api-dev.app.example"

    /** The setting when given, else null. */
    val override: String?
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: System.getenv(BASE_URL_ENV))
            ?.trimEnd('/')
            ?.takeIf { it.isNotEmpty() }

    /** The base URL in use (production's unless the setting names another). */
    val baseUrl: String
        get() = override ?: PROD_BASE_URL

    private fun urls(path: String) = AiFiltersConfig.EnvUrls(
        prodUrl = (override ?: PROD_BASE_URL) + path,
        devUrl = (override ?: DEV_BASE_URL) + path
    )

    private fun socketUrls(path: String) = AiFiltersConfig.EnvUrls(
        prodUrl = (override ?: PROD_BASE_URL).replaceFirst("http", "ws") + path,
        devUrl = (override ?: DEV_BASE_URL).replaceFirst("http", "ws") + path
    )

    private fun hosts() = AiFiltersConfig.EnvUrls(
        prodUrl = (override ?: PROD_BASE_URL).substringAfter("://"),
        devUrl = (override ?: DEV_BASE_URL).substringAfter("://")
    )

    val apolloConfig: AiFiltersConfig.ApolloConfig
        get() = AiFiltersConfig.ApolloConfig(
            socketUrl = socketUrls("/graphql/realtime"),
            serverUrl = urls("/graphql"),
            host = hosts(),
            apiKey = AiFiltersConfig.ApiKeys()
        )

    val apiEndpoints: AiFiltersConfig.ApiEndpoints
        get() = AiFiltersConfig.ApiEndpoints(
            signedUrl = urls("/image-process/signed-url"),
            stateFetchUrl = urls("/image-process/state"),
            applyFilterUrl = urls("/image-process/apply-filter")
        )
}
