package app.signing

/**
 * Carries the listener that hears why the x-api-secret header could not be built
 * (SecretHeaderInterceptor reports to it and sends the request without the header).
 */
class SecretHeaderErrorHandler(val onError: ((Throwable) -> Unit)? = null)
