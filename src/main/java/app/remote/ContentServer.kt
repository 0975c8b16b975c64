package app.remote

/**
 * The servers the home items and the feedback go to. The setting [BASE_URL_PROPERTY] (a system
 * property, or the environment variable [BASE_URL_ENV]) points them at another server: it takes the
 * place of each URL's scheme and host.
 */
object ContentServer {

    const val BASE_URL_PROPERTY = "cosmo.content.baseUrl"
    const val BASE_URL_ENV = "COSMO_CONTENT_BASE_URL"

    private val override: String?
        get() = (System.getProperty(BASE_URL_PROPERTY) ?: System.getenv(BASE_URL_ENV))
            ?.trimEnd('/')
            ?.takeIf { it.isNotEmpty() }

    /** [url] as the code names it, or with its scheme and host replaced by the setting. */
    fun url(url: String): String {
        val base = override ?: return url
        val path = url.substringAfter("://").let { rest -> rest.indexOf('/').let { if (it < 0) "" else rest.substring(it) } }
        return base + path
    }
}
