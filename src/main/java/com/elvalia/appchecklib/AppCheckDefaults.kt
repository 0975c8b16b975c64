package com.elvalia.appchecklib

/**
 * The config server app check asks. The setting [BASE_URL_PROPERTY] (system property, or the
 * environment variable [BASE_URL_ENV]) points it at another host, such as a local stand-in.
 */
object AppCheckDefaults {
    const val BASE_URL_PROPERTY = "cosmo.appcheck.baseUrl"
    const val BASE_URL_ENV = "COSMO_APPCHECK_BASE_URL"

    fun baseUrl(isDebug: Boolean): String =
        (System.getProperty(BASE_URL_PROPERTY) ?: System.getenv(BASE_URL_ENV))
            ?.trimEnd('/')?.takeIf { it.isNotEmpty() }?.let { "$it/" }
            ?: if (isDebug) {
                "https://dev-plat-cdn.service.example/"
            } else {
                "https://plat-cdn.service.example/"
            }
}
