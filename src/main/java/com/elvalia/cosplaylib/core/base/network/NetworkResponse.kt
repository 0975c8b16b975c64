/*
 * Wraps a network result as Loading with optional data, Success with required data, or Error with
 * an optional message, data and code.
 */
package com.elvalia.cosplaylib.core.base.network

sealed class NetworkResponse<T> {
    class Loading<T>(var data: T? = null) : NetworkResponse<T>()
    data class Success<T>(val data: T) : NetworkResponse<T>()
    data class Error<T>(val message: String?, val data: T? = null, val code: Int? = null) :
        NetworkResponse<T>()

}
