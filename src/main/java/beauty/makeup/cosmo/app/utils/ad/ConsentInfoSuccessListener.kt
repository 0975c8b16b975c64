package beauty.makeup.cosmo.app.utils.ad

import android.app.Activity

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.isActive

/** Listeners for AdsConsentManager */
class ConsentInfoSuccessListener(
    private val coroutineContext: CoroutineContext,
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        // If the caller was cancelled, no form is shown and the callback never runs.
        if (coroutineContext.isActive) {
            val formListener = ConsentFormListener(callback)
            // Ads can already be requested, so the form is skipped and the callback gets false.
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                formListener.onConsentFormDismissed(null)
            } else {
                // Loads the form and shows it; a load or show failure reaches formListener too, so
                // every outcome ends in one callback whose flag is whether a FormError was present.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formListener)
            }
        }
    }
}
