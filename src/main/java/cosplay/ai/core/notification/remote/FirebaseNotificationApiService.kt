/*
 * Declares the Retrofit PUT endpoint that registers a user device, sending the request model as
 * the body and the key as a header.
 */
package cosplay.ai.core.notification.remote

import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT

interface FirebaseNotificationApiService {

  /**
   * The leading slash makes the path resolve from the root of the base URL's host.
   */
  @PUT("/lyrebird/user-devices")
  suspend fun registerUserDevice(
    @Header("x-api-key") apiKey: String?,
    @Body requestBody: FirebaseNotificationRequestModel
  ): Response<FirebaseNotificationRequestModelWrapper>

}
