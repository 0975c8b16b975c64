/*
 * Declares the Retrofit endpoints for polling and cancelling an image-process operation. Both
 * identify the operation by correlation ID and operation type sent as query parameters, and the
 * leading slash resolves each path from the base URL's host root.
 */
package cosplay.ai.talnerix.common.remote.faceswapresult

import cosplay.ai.talnerix.common.data.model.result.ResultResponse
import retrofit2.http.PATCH
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Response

interface GalbeRioResultService {
    @GET("/image-process/state-fetching")
    suspend fun fetchGalbeRioState(
        @Query("app_id") app_id: String,
        @Query("app_platform") app_platform: String,
        @Query("correlation_id") correlation_id: String,
        @Query("operation_type") operation_type: String
    ): Response<ResultResponse>

    @PATCH("/image-process/state-fetching/cancel")
    suspend fun cancelGalbeRio(
        @Query("correlation_id") correlationID: String,
        @Query("operation_type") operationType: String
    ): Response<Unit>
}
