/*
 * Generic result of a signed URL lookup: Success with typed data, or Failed with a SignedURLError.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class SignedURLResult<out T> {
    data class Success<T>(val data: T) : SignedURLResult<T>()
    data class Failed<T>(val error: SignedURLError) : SignedURLResult<T>()
}
