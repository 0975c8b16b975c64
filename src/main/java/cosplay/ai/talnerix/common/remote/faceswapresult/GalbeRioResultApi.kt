package cosplay.ai.talnerix.common.remote.faceswapresult

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.talnerix.common.data.model.result.response.GenericResponseData

/**
 * The result-state service of the AI creations: the state (and, once done, the content) of one
 * creation, and its cancellation.
 */
interface GalbeRioResultApi {

    suspend fun getGalbeRioResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData?>

    suspend fun getGalbeRioCollectionResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData?>

    suspend fun cancel(correlationId: String, operationType: String): NetworkResponse<Unit>
}
