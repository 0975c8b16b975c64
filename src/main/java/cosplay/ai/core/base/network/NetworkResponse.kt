/*
 * Result of a network call: success holds data, error holds a message and optional code, and
 * loading may hold partial data.
 */
package cosplay.ai.core.base.network

sealed class NetworkResponse<T> {
    data class Success<T>(val data: T) : NetworkResponse<T>()
    data class Error<T>(val message: String?, val data: T? = null, val code: Int? = null) :
        NetworkResponse<T>()

    class Loading<T>(var data: T? = null) : NetworkResponse<T>()
}
