/*
 * Turns the Retrofit device-registration call into the app's NetworkResponse, so callers get
 * Success with the parsed body or Error with the HTTP message.
 */
package cosplay.ai.core.notification.remote

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper

import javax.inject.Inject

class FirebaseNotificationApiHelperImpl @Inject constructor(
  val apiService: FirebaseNotificationApiService
): FirebaseNotificationApiHelper {
  override suspend fun registerUserDevice(apiKey: String?, requestBody: FirebaseNotificationRequestModel): NetworkResponse<FirebaseNotificationRequestModelWrapper> {
    val apiResponse =  apiService.registerUserDevice(apiKey, requestBody)
    // A successful raw response yields its body, any other yields its message as the error
    return when (apiResponse.isSuccessful) {
      // The body is asserted non-null, so a successful response with an empty body throws
      // NullPointerException instead of returning Error.
      true -> NetworkResponse.Success(apiResponse.body()!!)
      else -> NetworkResponse.Error(apiResponse.message())
    }
  }
}
