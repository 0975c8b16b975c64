/*
 * Wraps the notification request model under a single data field.
 */
package cosplay.ai.core.notification.model

data class FirebaseNotificationRequestModelWrapper(
    val data: FirebaseNotificationRequestModel,
)
