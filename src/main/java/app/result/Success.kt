package app.result

/**
 * Completed result whose value is also passed up to AsyncResult.
 */
data class Success<T>(override val value: T) : AsyncResult<T>(value)
