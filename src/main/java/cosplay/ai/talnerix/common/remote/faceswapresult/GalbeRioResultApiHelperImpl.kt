/*
 * Turns the Retrofit responses from GalbeRioResultService into NetworkResponse values. A
 * successful HTTP result becomes Success, and anything else becomes Error carrying the status
 * message from the raw response. Exceptions thrown by the service calls are not caught here and
 * reach the caller.
 */
package cosplay.ai.talnerix.common.remote.faceswapresult

import cosplay.ai.talnerix.common.data.model.result.response.GenericResponseData
import cosplay.ai.core.base.network.NetworkResponse
import javax.inject.Inject

class GalbeRioResultApiHelperImpl @Inject constructor(private val apiServiceCollection: GalbeRioResultService) :
    GalbeRioResultApi {
    override suspend fun getGalbeRioResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData?> {
        val response =
            apiServiceCollection.fetchGalbeRioState(
                appId,
                appPlatform,
                correlationId,
                operationType
            )
        // Success can hold null when the body or its data field is null.
        return if (response.isSuccessful) NetworkResponse.Success(response.body()?.data) else NetworkResponse.Error(
            response.raw().message
        )
    }

    override suspend fun getGalbeRioCollectionResult(
        appId: String,
        appPlatform: String,
        correlationId: String,
        operationType: String
    ): NetworkResponse<GenericResponseData?> {
        // Calls the same endpoint with the same arguments as getGalbeRioResult, so both methods
        // give the same result for the same input.
        val response =
            apiServiceCollection.fetchGalbeRioState(
                appId,
                appPlatform,
                correlationId,
                operationType
            )
        return if (response.isSuccessful) NetworkResponse.Success(response.body()?.data) else NetworkResponse.Error(
            response.raw().message
        )
    }

    override suspend fun cancel(
        correlationId: String,
        operationType: String
    ): NetworkResponse<Unit> {
        val response = apiServiceCollection.cancelGalbeRio(correlationId, operationType)
        // Any body is ignored on success. The Error also carries the HTTP status code, with null
        // as its second argument.
        return if (response.isSuccessful) NetworkResponse.Success(Unit) else NetworkResponse.Error(
            response.raw().message, null, response.raw().code
        )
    }

}
