/*
 * Wraps the config API call so callers always receive an AppCheckRemoteResult instead of
 * exceptions or raw responses.
 */
package com.elvalia.appchecklib.datasource.remote

class AppCheckRemoteDataSource(private val appCheckAPI: AppCheckAPI) {

    suspend fun fetch(
        request: AppCheckRemoteDataSourceRequest
    ): AppCheckRemoteResult {
        return try {
            val response = appCheckAPI.getAppConfigs(
                appID = request.appID,
                appPlatform = request.appPlatform,
                appVersion = request.appVersion
            )

            // Success is judged by the raw HTTP status, so a null body on a successful response is
            // still passed to the mapper.
            if (response.raw().isSuccessful) {
                mapToAppCheckRemoteResult(response.body())
            } else {
                AppCheckRemoteResult.Failure(IllegalStateException(response.raw().message))
            }
        } catch (exception: Exception) {
            // Exceptions thrown during the call, such as network or parsing errors, become a
            // Failure rather than propagating.
            AppCheckRemoteResult.Failure(exception)
        }
    }

}
