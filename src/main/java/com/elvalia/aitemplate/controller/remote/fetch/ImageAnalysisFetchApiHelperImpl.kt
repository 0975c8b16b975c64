/*
 * Fetches analysis state using the request's app id, platform and operation type plus a separately
 * passed correlation id. A 2xx response with a body becomes Success carrying the whole
 * ImageAnalysisResponseModel; a missing body or a non-2xx status becomes Error.
 */
package com.elvalia.aitemplate.controller.remote.fetch

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel

class ImageAnalysisFetchApiHelperImpl(private val apiService: ImageAnalysisApiService) : ImageAnalysisFetchSource {
    override suspend fun <T> fetchImageAnalysis(model: ImageAnalysisRequestModel, correlationId: String): ImageAnalysisFetchResponseWrapper<T> {
        val response = apiService.fetchAnalysisState<T>(
            appID = model.app_id,
            appPlatform = model.app_platform,
            correlationID = correlationId,
            operationType = model.operation_type
        )

        return when (response.isSuccessful) {
            true -> {
                // A 2xx such as 204 can still have a null body, so it is checked before wrapping.
                val body = response.body()

                if (body != null)
                    ImageAnalysisFetchResponseWrapper.Success(body)
                else
                    ImageAnalysisFetchResponseWrapper.Error()
            }

            else -> ImageAnalysisFetchResponseWrapper.Error()
        }
    }
}
