package com.elvalia.payboxlib

/**
 * The servers PayBox talks to: the subscription server (verify, status, health check) and the
 * purchase server (in-app verify and status). The setting [BASE_URL_PROPERTY] (system property, or
 * the environment variable [BASE_URL_ENV]) points both at another host, such as a local stand-in.
 */
object PayBoxDefaults {
    const val BASE_URL_PROPERTY = "cosmo.paybox.baseUrl"
    const val BASE_URL_ENV = "COSMO_PAYBOX_BASE_URL"

    /** The base URL that the setting gives, or null when it is not set. */
    val override: String?
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: System.getenv(BASE_URL_ENV))
            ?.trimEnd('/')
            ?.takeIf { it.isNotEmpty() }

    fun subscriptionApiUrl(environment: PayBoxEnvironment): String =
        override?.let { "$it/" } ?: when (environment) {
            PayBoxEnvironment.DEVELOPMENT -> "https://subscription-api-dev.payments.example/"
            PayBoxEnvironment.PRODUCTION -> "https://subscription-api.payments.example/"
        }

    fun purchaseApiUrl(isDebug: Boolean): String =
        override?.let { "$it/" } ?: if (isDebug) {
            "https://purchase-api-dev.payments.example/"
        } else {
            "https://purchase-api.payments.example/"
        }
}
