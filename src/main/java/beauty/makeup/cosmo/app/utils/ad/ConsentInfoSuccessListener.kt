package beauty.makeup.cosmo.app.utils.ad

import android.app.Activity

import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.ump.ConsentInformation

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
            if (zza.zza(activity).zzb().canRequestAds()) {
                formListener.onConsentFormDismissed(null)
            } else {
                val consentFormLoader = zza.zza(activity).zzc()
                zzcr.zza()
                // Both arguments lead to formListener, so every outcome ends in one callback whose
                // flag is whether a FormError was present.
                consentFormLoader.zzb(
                    zzbl(activity, formListener),
                    formListener::onConsentFormDismissed
                )
            }
        }
    }
}
