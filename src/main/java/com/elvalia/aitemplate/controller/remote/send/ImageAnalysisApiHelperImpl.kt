/*
 * Calls the signed-url endpoint and turns the Retrofit response into a success or error wrapper
 * holding the parsed body or status code.
 */
package com.elvalia.aitemplate.controller.remote.send

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper

class ImageAnalysisApiHelperImpl(
    private val apiService: ImageAnalysisApi
) : ImageAnalysisSendSource {

    //region Function
    override suspend fun sendImageAnalysisRequest(receiveImageAnalysisRequest: ImageAnalysisRequestModel): ImageAnalysisResponseWrapper {
        val response = apiService.requestSignedUrl(receiveImageAnalysisRequest)

        return if (response.isSuccessful) {
            response.body()?.let {
                ImageAnalysisResponseWrapper.Success(it)
            } ?: run {
                ImageAnalysisResponseWrapper.Error(
                    response.code()
                )
            }
        } else {
            // Non-2xx replies keep only their status code; the error body is not read.
            ImageAnalysisResponseWrapper.Error(response.code())
        }
    }

    //endregion
}
