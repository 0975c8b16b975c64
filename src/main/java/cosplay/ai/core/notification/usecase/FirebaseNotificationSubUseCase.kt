/*
 * Registers the device through the API helper on the IO dispatcher and, on success, saves the
 * returned push token and user id to shared preferences before handing the data back. Helper
 * errors keep their message, and any other response becomes Loading.
 */
package cosplay.ai.core.notification.usecase

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelper

import core.prefs.PrefsStore

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirebaseNotificationSubUseCase(
  private val apiHelper: FirebaseNotificationApiHelper,
  private val coreSharedPref: PrefsStore
) {
  data class Param(
    val requestBody: FirebaseNotificationRequestModel
  )
  suspend fun execute(param: Param) : NetworkResponse<FirebaseNotificationRequestModelWrapper> {
    /**
     * Cancellation is rethrown. Any other exception thrown inside, including from the preference
     * writes, becomes one generic Error. The cause is only printed, not returned.
     */
    try {
     // withContext moves the network call and the preference writes off the caller's thread and
     // returns the value of the when expression.
     return withContext(Dispatchers.IO) {
        val response =
          apiHelper.registerUserDevice("YOUR_API_KEY",param.requestBody)
        when (response) {
          is NetworkResponse.Success -> {
            // Each value is saved only when present, so a null token or id keeps whatever was
            // stored before.
            response.data?.data?.push_token?.let {
              coreSharedPref.prefs.edit().putString("MY_FCM", it).apply()
            }
            response.data?.data?.user_id?.let {
              coreSharedPref.prefs.edit().putString("MY_USER_ID", it).apply()
            }
              NetworkResponse.Success(
                  response.data
              )
          }
          is NetworkResponse.Error -> {
              NetworkResponse.Error(
                  response.message
              )
          }
          else -> {
            NetworkResponse.Loading()
          }
        }
      }
    } catch (e : CancellationException) {
      // Rethrown so that coroutine cancellation still propagates; the Exception catch below would
      // otherwise swallow it.
      throw e
    } catch (e : Exception) {
      e.printStackTrace()
      return NetworkResponse.Error("Exception caught")
    }
  }
}
