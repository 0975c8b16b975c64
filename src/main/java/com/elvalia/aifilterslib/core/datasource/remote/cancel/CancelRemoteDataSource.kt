/*
 * Sends a cancel request for one correlation ID through CancelApi to a fixed URL and maps the
 * outcome into CancelRemoteResult. A 2xx response becomes Success, and a non-2xx response becomes
 * Failed carrying the HTTP status as its code.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import kotlin.coroutines.cancellation.CancellationException

class CancelRemoteDataSource(
    private val cancelAPI: CancelApi,
    private val cancelURL: String
) {
    /**
     * Any Exception other than coroutine cancellation becomes a Failure instead of propagating,
     * so callers only branch on the result.
     */
    suspend fun cancel(
        cancelRequest: CancelRequest
    ): CancelRemoteResult {
        var result: CancelRemoteResult
        try {
            val response = cancelAPI.postCancel(
                url = cancelURL,
                correlationID = cancelRequest.correlationID,
                operationType = cancelRequest.operationType
            )

            // isSuccessful is true for HTTP 200 to 299. The body is never read because the API
            // declares Unit.
            val isSuccessful = response.isSuccessful

            result = if (isSuccessful) {
                CancelRemoteResult.Success
            } else {
                CancelRemoteResult.Failed(
                    error = SubscribeEventError.Error(
                        message = "Failed to cancel generation.",
                        code = response.code()
                    )
                )
            }
        } catch (e: CancellationException) {
            // The cancellation type is an Exception subclass, so without this rethrow the generic
            // handler below would swallow the calling coroutine's cancellation.
            throw e
        } catch (e: Exception) {
            // An exception with a null message gets the fixed fallback text. Code -1 cannot
            // collide with an HTTP status, so callers can tell thrown failures from server
            // responses.
            result = CancelRemoteResult.Failed(
                error = SubscribeEventError.Error(
                    message = e.message ?: "Unknown error while cancelling generation.",
                    code = -1
                )
            )
        }

        return result
    }
}
