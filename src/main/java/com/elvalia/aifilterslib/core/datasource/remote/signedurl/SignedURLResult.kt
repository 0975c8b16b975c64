/*
 * Holds either the parsed data of a signed-URL call or the SignedURLError explaining its failure.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

sealed class SignedURLResult<T> {
    data class Success<T>(val data: T) : SignedURLResult<T>()
    data class Failed<T>(val error: SignedURLError) : SignedURLResult<T>()
}
