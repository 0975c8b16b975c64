package cosplay.ai.core.notification.remote

import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper

import retrofit2.w_2

import xn.a_2
import xn.i_2
import xn.p_2

interface FirebaseNotificationApiService {

  /**
   * apiKey is nullable and is handed on as given under the name "x-api-key".
   */
  @p_2("/lyrebird/user-devices")
  suspend fun registerUserDevice(
    @i_2("x-api-key") apiKey: String?,
    @a_2 requestBody: FirebaseNotificationRequestModel
  ): w_2<FirebaseNotificationRequestModelWrapper>

}
