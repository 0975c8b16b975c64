/*
 * Turns the User Messaging Platform's callback-based consent flow into one suspending call: a
 * consent info update is requested, and either listener ends by calling back with an error flag,
 * which resumes the coroutine with a ConsentResult.
 */
package beauty.makeup.cosmo.app.utils.ad

import android.app.Activity

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import kotlin.coroutines.resume

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class AdsConsentManager {
    suspend fun showConsent(activity: Activity) = coroutineScope {
        suspendCancellableCoroutine<ConsentResult> { continuation ->
            val callback: (Boolean) -> Unit = { error ->
                if (continuation.context.isActive) {
                    continuation.resume(ConsentResult(error))
                }
            }

            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
                activity,
                params,
                ConsentInfoSuccessListener(coroutineContext, activity, callback),
                ConsentInfoFailureListener(callback)
            )
        }
    }

    /**
     * error is true when the info update failed or the consent form reported a FormError.
     */
    class ConsentResult(
        val error: Boolean,
    )
}
