/*
 * Wraps an exception as a Response that never carries an id.
 */
package network

class Failure(cause: Exception) : Response {
    val cause: Throwable = cause

    override val id: String?
        get() = null
}
