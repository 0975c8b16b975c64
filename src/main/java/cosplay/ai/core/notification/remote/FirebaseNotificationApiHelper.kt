package cosplay.ai.core.notification.remote

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper

/** Registers the device's push token for a user with the push server. */
interface FirebaseNotificationApiHelper {
    suspend fun registerUserDevice(
        apiKey: String?,
        requestBody: FirebaseNotificationRequestModel
    ): NetworkResponse<FirebaseNotificationRequestModelWrapper>
}

/** The name the app's notification classes use for [FirebaseNotificationApiHelper]. */
typealias ApiHelper = FirebaseNotificationApiHelper
