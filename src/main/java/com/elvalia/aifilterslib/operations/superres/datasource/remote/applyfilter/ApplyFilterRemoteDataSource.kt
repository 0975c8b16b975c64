/*
 * Sends one super-res apply-filter call and turns its outcome into an ApplyFilterResult. The
 * request fields are copied one-to-one into the API request and posted to the URL given at
 * construction. A 2xx response with a non-empty imageId becomes Success, and every other response
 * becomes Failed with the HTTP code.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

import applyfilter.ApplyFilterAPIRequest
import com.elvalia.aifilterslib.core.common.HttpCodes
import kotlin.coroutines.cancellation.CancellationException

class ApplyFilterRemoteDataSource(
  private val applyFilterApi: ApplyFilterApi,
  private val applyFilterUrl: String
) {

  /**
   * Throws only on cancellation: every other outcome becomes a Result. HTTP failures carry the response code, and
   * exceptions carry -1 because no response was received.
   */
  suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult {
    return try {
      val response = applyFilterApi.applyFilter(
        url = applyFilterUrl,
        filterRequest = ApplyFilterAPIRequest(
          appId = request.appId,
          appPlatform = request.appPlatform,
          correlationId = request.correlationId,
          invoiceToken = request.invoiceToken,
          operationType = request.operationType,
          imagePath = request.imagePath
        )
      )
      // raw() exposes the underlying OkHttp response, whose isSuccessful covers codes 200 to 299.
      val rawResponse = response.raw()
      if (rawResponse.isSuccessful) {
        val body = response.body()
        if (body != null) {
          val imageId = body.data.imageId
          // Null and empty IDs both fail but keep the successful code, so a 200 with imageId ""
          // gives Error(code = 200).
          if (!imageId.isNullOrEmpty()) {
            ApplyFilterResult.Success(imageID = imageId)
          } else {
            ApplyFilterResult.Failed(
              ApplyFilterAPIError.Error(
                message = "Apply filter return empty image ID in super-res.",
                code = rawResponse.code
              )
            )
          }
        } else {
          ApplyFilterResult.Failed(
            ApplyFilterAPIError.Error(
              message = "Failed to apply super-res",
              code = rawResponse.code
            )
          )
        }
      } else {
        // Only the excessive-use code gets its own error type. Any other non-2xx code, such as
        // 500, becomes a generic Error.
        if (rawResponse.code == HttpCodes.EXCESSIVE_USE.code) {
          ApplyFilterResult.Failed(
            ApplyFilterAPIError.ExcessiveUseError(
              code = rawResponse.code,
              message = "Excessive use"
            )
          )
        } else {
          ApplyFilterResult.Failed(
            ApplyFilterAPIError.Error(
              message = "Failed to apply super-res",
              code = rawResponse.code
            )
          )
        }
      }
    } catch (exc: CancellationException) {
      // This must be rethrown so that coroutine cancellation propagates. Otherwise the generic
      // catch below would turn it into a Failed result.
      throw exc
    } catch (exc: Exception) {
      // This also catches exceptions from the network call, from body conversion or from reading
      // body.data. When the exception has no message, a fallback text is used.
      ApplyFilterResult.Failed(
        ApplyFilterAPIError.Error(
          message = exc.message ?: "failed to apply",
          code = -1
        )
      )
    }
  }
}
