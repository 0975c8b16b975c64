/*
 * Wraps the callback-based Firebase Messaging token request in a suspending call that resumes with
 * a Result; exceptions thrown while starting the request go to the listener's onError and resume
 * with a null token.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import analytics.AnalyticsSettings

class FirebasePushTokenProvider(private val errorListener: AnalyticsSettings?) {

    data class Result(val token: String?)

    suspend fun retrievePushToken() = suspendCancellableCoroutine<FirebasePushTokenProvider.Result> { continuation ->
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                when {
                    // A task that did not succeed also resumes with a null token instead of
                    // throwing.
                    task.isSuccessful -> continuation.resume(FirebasePushTokenProvider.Result(task.result)) { _ -> }
                    else -> continuation.resume(FirebasePushTokenProvider.Result(null)) { _ -> }
                }
            }
        } catch (e: Exception) {
            errorListener?.onError(e)
            continuation.resume(FirebasePushTokenProvider.Result(null)) { _ -> }
        }

        continuation.invokeOnCancellation { }
    }

}
