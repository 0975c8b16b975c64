/*
 * Sends one apply-filter call to the URL fixed at construction, copying the eight request fields
 * in order into an ApplyFilterAPIRequest. It then sorts the outcome into one of four cases:
 * Success, a typed excessive-use Failure, a generic Failure with the HTTP status, or a Failure
 * with code -1 for thrown exceptions.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

import com.elvalia.aifilterslib.core.common.HttpCodes
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model.ApplyFilterAPIRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * Maps every outcome of the call, including thrown exceptions, to an ApplyFilterRemoteDataSourceResult, so no
 * Exception other than coroutine cancellation escapes to the caller.
 */
class ApplyFilterRemoteDataSource(private val applyFilterAPI: ApplyFilterAPI, private val applyFilterURL: String) {

    suspend fun applyFilter(request: ApplyFilterRemoteDataSourceRequest): ApplyFilterRemoteDataSourceResult {
        return try {
            // The arguments are positional, so their order must match ApplyFilterAPIRequest's
            // constructor. Swapping two of the String? fields would still compile but send the
            // wrong values.
            val response =
                applyFilterAPI.applyFilter(
                    applyFilterURL,
                    ApplyFilterAPIRequest(
                        request.appId,
                        request.appPlatform,
                        request.correlationId,
                        request.invoiceToken,
                        request.operationType,
                        request.faceId,
                        request.filterId,
                        request.imageId,
                    ),
                )
            val raw = response.raw()
            val data = response.body()
            // The branches are checked in order, so a 2xx reply never reaches the excessive-use
            // test.
            when {
                raw.isSuccessful -> {
                    // A 2xx reply with no parsed body, such as a 204, still counts as a Failure
                    // carrying the real status code. Beyond this null check the body is not read.
                    if (data == null) {
                        ApplyFilterRemoteDataSourceResult.Failure(
                            ApplyFilterAPIError.Error(
                                message = "Failed to apply miletia filter",
                                code = raw.code
                            )
                        )
                    } else {
                        ApplyFilterRemoteDataSourceResult.Success
                    }
                }
                // This status gets its own error type so callers can handle it apart from other
                // failures.
                raw.code == HttpCodes.EXCESSIVE_USE.code -> {
                    ApplyFilterRemoteDataSourceResult.Failure(
                        ApplyFilterAPIError.ExcessiveUseError(
                            message = "Excessive use",
                            code = raw.code
                        )
                    )
                }
                else -> {
                    ApplyFilterRemoteDataSourceResult.Failure(
                        ApplyFilterAPIError.Error(
                            message = "Failed to apply miletia filter",
                            code = raw.code
                        )
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates. CancellationException is an
            // Exception, so the catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Network and parsing exceptions get code -1, which no HTTP status uses. This lets
            // callers tell a failure with no reply from a server rejection.
            ApplyFilterRemoteDataSourceResult.Failure(
                ApplyFilterAPIError.Error(
                    message = e.message ?: "failed to apply",
                    code = -1
                )
            )
        }
    }
}
