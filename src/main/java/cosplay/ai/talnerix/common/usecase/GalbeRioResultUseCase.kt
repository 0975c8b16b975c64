/*
 * Fetches the result of an operation by correlation id, choosing one of two API calls by operation
 * type and running it on the IO dispatcher. The response is rebuilt as a NetworkResponse: Success
 * keeps its possibly null data, Error keeps its message, and any other state becomes Loading. A
 * thrown exception becomes an Error with a fixed message.
 */
package cosplay.ai.talnerix.common.usecase

import cosplay.ai.talnerix.common.data.model.result.response.GenericResponseData
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultApi
import cosplay.ai.core.base.network.NetworkResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalbeRioResultUseCase @Inject constructor(val apiHelper: GalbeRioResultApi) {

    suspend fun fetchResult(params: Param): NetworkResponse<GenericResponseData?> {
        return try {
            // The match is exact and case sensitive: "face-swap-image" calls getGalbeRioResult,
            // while "Face-Swap-Image" or any other value calls getGalbeRioCollectionResult.
            withContext(Dispatchers.IO) {
                // Image face swaps are fetched from a separate endpoint
                val result: NetworkResponse<GenericResponseData?> = when {
                    // Only the exact value "face-swap-image" goes to fetchGalbeRioImage; any other
                    // operation type uses fetchGalbeRio.
                    params.operation_type != "face-swap-image" -> apiHelper.getGalbeRioCollectionResult(
                        params.app_id,
                        params.app_platform,
                        params.correlation_id,
                        params.operation_type
                    )
                    else -> apiHelper.getGalbeRioResult(
                        params.app_id,
                        params.app_platform,
                        params.correlation_id,
                        params.operation_type
                    )
                }
                when (result) {
                    is NetworkResponse.Success -> NetworkResponse.Success(
                        result.data
                    )
                    is NetworkResponse.Error -> NetworkResponse.Error(result.message)
                    else -> NetworkResponse.Loading()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return NetworkResponse.Error("Exception caught")
        }
    }

    /**
     * app_platform defaults to "ANDROID", but because it comes before required fields, callers
     * must use named arguments to rely on that default.
     */
    data class Param(
        val app_id: String,
        val app_platform: String = "ANDROID",
        val correlation_id: String,
        val operation_type: String
    )
}
