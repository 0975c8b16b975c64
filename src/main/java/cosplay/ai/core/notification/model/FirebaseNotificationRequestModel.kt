/*
 * Request body that pairs a user with a push token, with the platform defaulting to ANDROID.
 */
package cosplay.ai.core.notification.model

data class FirebaseNotificationRequestModel(
    var user_id: String,
    var push_token: String,
    var app_id: String,
    var app_platform: String = "ANDROID"
)
