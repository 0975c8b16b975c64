/*
 * Models an error body with a key and message, and builds a log string from it.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

import com.google.gson.Gson
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
class SignedURLErrorResponse(
    @SerializedName("error") val error: Error
) {
    @Serializable
    data class Error(
        @SerializedName("key") val key: String,
        @SerializedName("message") val message: String
    )
}

fun SignedURLErrorResponse?.asLog(rawResponse: String?): String {
    // Falls back from the parsed error as JSON, to the raw body, to a fixed placeholder when both
    // are null.
    return this?.error?.let { Gson().toJson(it) } ?: rawResponse ?: "empty error body"
}
