package com.elvalia.appchecklib

/**
 * The config CDN that app check (and acquisition's paywall configs) read from. The setting
 * [BASE_URL_PROPERTY] (system property, or the environment variable [BASE_URL_ENV]) points it at
 * another host, such as a local stand-in.
 */
object AppCheckDefaults {
    const val BASE_URL_PROPERTY = "cosmo.appcheck.baseUrl"
    const val BASE_URL_ENV = "COSMO_APPCHECK_BASE_URL"

    /** The setting's base URL (ending in "/"), or null when it is not set. */
    val override: String?
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: System.getenv(BASE_URL_ENV))
            ?.trimEnd('/')?.takeIf { it.isNotEmpty() }?.let { "$it/" }

    fun baseUrl(isDebug: Boolean): String =
        override
            ?: if (isDebug) {
                "https://dev-plat-cdn.service.example/"
            } else {
                "https://plat-cdn.service.example/"
            }
}
