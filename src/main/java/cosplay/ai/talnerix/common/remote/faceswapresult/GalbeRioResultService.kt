package cosplay.ai.talnerix.common.remote.faceswapresult

import cosplay.ai.talnerix.common.data.model.result.ResultResponse
import http.Action
import http.Fetch
import http.Param
import retrofit2.Response

interface GalbeRioResultService {
    /**
     * Fetches the current state of one operation, keyed by correlation id and operation type.
     */
    @Fetch("/image-process/state-fetching")
    suspend fun fetchGalbeRioState(
        @Param("app_id") app_id: String,
        @Param("app_platform") app_platform: String,
        @Param("correlation_id") correlation_id: String,
        @Param("operation_type") operation_type: String
    ): Response<ResultResponse>

    /**
     * Cancel sends no app id or platform. A success has no body.
     */
    @Action("/image-process/state-fetching/cancel")
    suspend fun cancelGalbeRio(
        @Param("correlation_id") correlationID: String,
        @Param("operation_type") operationType: String
    ): Response<Unit>
}
