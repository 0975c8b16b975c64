package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

import com.google.gson.Gson
import kotlinx.serialization.Serializable
import zc.b

@Serializable
internal class SignedURLErrorResponse(
    @b("error") val error: Error
) {
    @Serializable
    data class Error(
        @b("key") val key: String,
        @b("message") val message: String
    )
}

internal fun SignedURLErrorResponse?.asLog(rawResponse: String?): String {
    // Prefers the error re-encoded as JSON, then the raw body, then fixed text, so the result is
    // never null.
    return this?.error?.let { Gson().toJson(it) } ?: rawResponse ?: "empty error body"
}
