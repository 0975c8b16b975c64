/*
 * Posts a request body to one fixed signed-URL endpoint and turns the HTTP outcome into a
 * SignedURLResult. getSignedUrl picks the call with or without headers, then parseResponse maps
 * the status: a successful body's data is re-read as the caller's response type, 403, 429 and 400
 * become specific errors, and any other status becomes UnknownError. Cancellation is rethrown so
 * coroutine cancellation still works, while other exceptions become failed results instead of
 * being thrown.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.asLog
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.Response

class SignedURLRemoteDataSource internal constructor(
    private val gson: Gson,
    private val signedURLAPI: SignedURLAPI,
    private val signedURL: String
) {

    /**
     * Any Exception from the call or from parsing, other than cancellation, becomes UnknownError
     * with code -1. A null exception message becomes the text "null".
     */
    suspend fun <T> getSignedUrl(signedUrlRequest: SignedURLRemoteRequest<T>): SignedURLResult<T> {
        return try {
            // A null or empty header map uses the call without @HeaderMap, so headers are only
            // sent when at least one is given.
            val response = if (signedUrlRequest.headers.isNullOrEmpty().not()) {
                signedURLAPI.postSignedUrlWithHeaders<T>(
                    headers = signedUrlRequest.headers ?: mapOf(),
                    url = signedURL,
                    requestBody = signedUrlRequest.requestBody
                )
            } else {
                signedURLAPI.postSignedUrl<T>(
                    url = signedURL,
                    requestBody = signedUrlRequest.requestBody
                )
            }

            response.parseResponse(signedUrlRequest)
        } catch (exception: CancellationException) {
            // Caught before the general Exception branch so a cancelled coroutine stops instead of
            // reporting a failed result.
            throw exception
        } catch (exception: Exception) {
            SignedURLResult.Failed(
                SignedURLError.UnknownError(
                    code = -1,
                    message = exception.message.toString()
                )
            )
        }
    }

    private fun <T> Response<SignedURLAPIResponse<T>>.parseResponse(signedUrlRequest: SignedURLRemoteRequest<T>): SignedURLResult<T> {
        // Status and success come from the raw OkHttp response, where isSuccessful means a code
        // from 200 to 299.
        val statusCode = raw().code

        return if (raw().isSuccessful) {
            val bodyElement = this.body()

            if (bodyElement != null) {
                // Re-serializes the data payload and parses it as the requested type
                val dataJsonAsStr =
                    gson.toJsonTree(bodyElement.data).asJsonObject.toString()

                // Parsed against responseType from the request because the generic T cannot be
                // recovered at runtime; a data value that asJsonObject rejects, such as an array
                // or null, throws and ends in getSignedUrl as UnknownError with code -1.
                val result: T = gson.fromJson(
                    dataJsonAsStr,
                    signedUrlRequest.responseType
                )

                SignedURLResult.Success(result)
            } else {
                SignedURLResult.Failed(
                    SignedURLError.UnknownError(
                        "Empty metadata body",
                        statusCode
                    )
                )
            }
        } else if (statusCode == 403) {

            // A 403 is treated as a country restriction without reading the error body.
            SignedURLResult.Failed(
                SignedURLError.UploadCountryRestrictionError(
                    message = "Upload Country Restriction Error",
                    code = statusCode
                )
            )

        } else if (statusCode == 429) {

            // A 429 likewise maps straight to ExcessiveUseException with no body parsing.
            SignedURLResult.Failed(
                SignedURLError.ExcessiveUseException(
                    message = "Excessive Use Exception Error",
                    code = statusCode
                )
            )

        } else if (statusCode == 400) {
            // The error body is read once into a string; if it is missing or not valid JSON,
            // signedURLErrorResponse ends up null rather than throwing.
            val errorStringRaw = this.errorBody()?.string()
            val signedURLErrorResponse = runCatching {
                gson.fromJson(
                    errorStringRaw,
                    SignedURLErrorResponse::class.java
                )
            }.getOrNull()

            // For example, key REQUEST_NOT_RECOGNIZED gives INVALID_APP_ID, while a null key from
            // an unparsed body gives UNKNOWN_AUTH.
            val errorKey = signedURLErrorResponse?.error?.key

            // Maps the backend error key to an auth error type
            val type: SignedURLError.AuthError.Type = when (errorKey) {
                "INVALID_AUTH_MESSAGE" -> SignedURLError.AuthError.Type.INVALID_TIMEZONE

                "REQUEST_NOT_RECOGNIZED" -> SignedURLError.AuthError.Type.INVALID_APP_ID

                else -> SignedURLError.AuthError.Type.UNKNOWN_AUTH
            }

            // asLog accepts the possibly null parsed response and also gets the raw error text, so
            // a message is built even when parsing failed.
            SignedURLResult.Failed(
                SignedURLError.AuthError(
                    message = signedURLErrorResponse.asLog(errorStringRaw),
                    code = statusCode,
                    type = type,
                    errorPayload = signedURLErrorResponse?.error
                )
            )
        } else {

            // Any other status, such as 500, uses the HTTP reason phrase as the message.
            SignedURLResult.Failed(
                SignedURLError.UnknownError(
                    message = raw().message,
                    code = statusCode
                )
            )
        }
    }

}
