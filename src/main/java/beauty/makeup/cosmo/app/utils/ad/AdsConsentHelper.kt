package beauty.makeup.cosmo.app.utils.ad

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdsConsentHelper {
    /**
     * Suspends the caller until the consent flow, run on the main thread, finishes.
     */
    suspend fun showConsent(activity: FragmentActivity): AdsConsentManager.ConsentResult =
        withContext(Dispatchers.Main) {
            AdsConsentManager().showConsent(activity)
        }
}
