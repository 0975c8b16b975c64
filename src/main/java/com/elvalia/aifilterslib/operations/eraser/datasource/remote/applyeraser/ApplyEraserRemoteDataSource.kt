/*
 * Sends one eraser request to the endpoint fixed at construction and turns the reply into a
 * success or failure result. The data-source request is copied into the API model, posted through
 * ApplyEraserApi, and then sorted by HTTP status and body presence. Callers get a result value
 * rather than an exception, except for coroutine cancellation.
 */
package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser

import com.elvalia.aifilterslib.core.common.HttpCodes
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model.ApplyEraserAPIRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * Remote source for apply eraser api.
 *
 * @property applyEraserAPI apply eraser api instance.
 * @property applyEraserURL apply eraser endpoint url.
 * */
class ApplyEraserRemoteDataSource(
    private val applyEraserAPI: ApplyEraserApi,
    private val applyEraserURL: String
) {

    /**
     * Gives image id as a result of success.
     * @param applyEraserRequest apply eraser request.
     * */
    suspend fun applyEraser(applyEraserRequest: ApplyEraserRemoteDataSourceRequest): ApplyEraserResult {
        // The try spans building, sending and reading the response, so a failure at any of these
        // steps ends in the catch blocks below.
        return try {
            // Copies every field of the data-source request into the API model with the same
            // names.
            val remoteDataSourceRequest = ApplyEraserAPIRequest(
                appId = applyEraserRequest.appId,
                appPlatform = applyEraserRequest.appPlatform,
                correlationId = applyEraserRequest.correlationId,
                imageId = applyEraserRequest.imageId,
                invoiceToken = applyEraserRequest.invoiceToken,
                operationType = applyEraserRequest.operationType,
                type = applyEraserRequest.type,
                mask = applyEraserRequest.mask
            )
            val response =
                applyEraserAPI.applyEraser(
                    applyEraserURL,
                    remoteDataSourceRequest
                )
            // The raw response supplies the status code carried by each failure result below.
            val rawResponse = response.raw()
            val body = response.body()

            // For a Retrofit Response, isSuccessful means a 2xx status, and the body is only
            // inspected in that case.
            if (response.isSuccessful) {
                if (body != null) {
                    ApplyEraserResult.Success(
                        imageId = body.data.imageId
                    )
                } else {
                    // A 2xx reply with no parsed body, such as a 204, is still reported as a
                    // failure, with that status code.
                    ApplyEraserResult.Failed(
                        error = ApplyEraserAPIError.Error(
                            message = "Failed to apply eraser.",
                            code = rawResponse.code
                        )
                    )
                }
            } else {
                // Only the excessive-use status gets its own error type. Any other non-2xx status,
                // for example 500, falls through to the generic Error.
                if (rawResponse.code == HttpCodes.EXCESSIVE_USE.code) {
                    ApplyEraserResult.Failed(
                        error = ApplyEraserAPIError.ExcessiveUseError(
                            message = "Excessive use",
                            code = rawResponse.code
                        )
                    )
                } else {
                    ApplyEraserResult.Failed(
                        error = ApplyEraserAPIError.Error(
                            message = "Failed to apply eraser.",
                            code = rawResponse.code
                        )
                    )
                }
            }
        } catch (t: CancellationException) {
            // Cancellation is rethrown so the coroutine actually stops. This catch must come
            // first, because CancellationException is an Exception and the next block would
            // otherwise swallow it.
            throw t
        } catch (t: Exception) {
            // Any other exception during the call or body parsing becomes a Failed result rather than
            // propagating. The code -1 marks that no HTTP status was received.
            ApplyEraserResult.Failed(error = ApplyEraserAPIError.Error(t.message ?: "failed to apply", -1))
        }
    }
}
