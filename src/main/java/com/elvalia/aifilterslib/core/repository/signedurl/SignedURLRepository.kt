/*
 * Requests a signed URL through the remote data source and maps its result into this layer's
 * generic SignedURLResult. When analytics are enabled, it also logs how long the request took and
 * its status. T is the response type the caller asks for, and it is carried through to the Success
 * data.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import analytics.signedurl.logNetworkResult
import analytics.signedurl.toStatusName
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteRequest

class SignedURLRepository(
    private val signedURLRemoteDataSource: SignedURLRemoteDataSource,
    private val aiFiltersConfig: AiFiltersConfig
) {
    suspend fun <T> getSignedUrl(
        request: SignedURLRequest<T>
    ): SignedURLResult<T> {
        // The start time is taken before the remote call, so the logged duration covers the
        // request and the mapping of its result.
        val start = System.currentTimeMillis()
        val remoteResult = signedURLRemoteDataSource.getSignedUrl(
            SignedURLRemoteRequest(
                requestBody = request.requestBody,
                responseType = request.responseType,
                headers = request.headers
            )
        )

        // Two result types share the same name, so the remote one is fully qualified. Each branch
        // rebuilds the local equivalent with the same payload.
        val signedUrlResult: SignedURLResult<T> = when (remoteResult) {
            is com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLResult.Failed -> {
                SignedURLResult.Failed(error = remoteResult.error)
            }
            is com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLResult.Success -> {
                SignedURLResult.Success(data = remoteResult.data)
            }
        }

        // Analytics are sent only when the config flag is on; the result is returned either way.
        if (aiFiltersConfig.trackNetworkAnalytics) {
            // The duration is in wall-clock milliseconds: a start at 1000 and an end at 1250 logs
            // 250. The entry is tagged signed_url along with the caller's operation type.
            logNetworkResult(
                System.currentTimeMillis() - start,
                "signed_url",
                request.operationType,
                signedUrlResult.toStatusName()
            )
        }


        return signedUrlResult
    }
}
