package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser

import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model.ApplyEraserAPIRequest
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model.ApplyEraserAPIResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Apply eraser api.
 * */
interface ApplyEraserApi {

    /**
     * Post apply eraser to the applyEraserURL which is defined by the caller.
     * @param applyEraserURL Endpoint url.
     * @param applyEraserRequest Apply eraser request.
     *
     * @return Apply eraser response.
     * */
    @POST
    suspend fun applyEraser(
        @Url applyEraserURL: String,
        @Body applyEraserRequest: ApplyEraserAPIRequest
    ): Response<ApplyEraserAPIResult>
}
