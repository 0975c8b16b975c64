/*
 * Asks the remote API to cancel an operation named by correlation id and operation type, running
 * on the IO dispatcher and returning the outcome as a NetworkResponse; any thrown exception
 * becomes an Error.
 */
package cosplay.ai.talnerix.common.usecase

import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultApi
import cosplay.ai.core.base.network.NetworkResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelUseCase @Inject constructor(val apiHelper: GalbeRioResultApi) {

    suspend fun cancel(params: Param): NetworkResponse<Unit> {
        return try {
            // Moves the API call off the caller's thread; the caller resumes with the mapped
            // result.
            withContext(Dispatchers.IO) {
                val result = apiHelper.cancel(
                    params.correlation_id, params.operation_type
                )
                // Success and Error are rebuilt with the same data or message; any other state is
                // returned as Loading.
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

    data class Param(val correlation_id: String, val operation_type: String)
}
