/*
 * Declares the Retrofit endpoint that posts an image-analysis request body and returns the raw
 * HTTP response.
 */
package com.elvalia.aitemplate.controller.remote.send

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseModel

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface ImageAnalysisApi {

    /**
     * Returning Response keeps non-2xx replies as values with a status code instead of thrown HTTP
     * errors.
     */
    @POST("signed-url")
    suspend fun requestSignedUrl(
        @Body requestBody: ImageAnalysisRequestModel
    ): Response<ImageAnalysisResponseModel>
}
