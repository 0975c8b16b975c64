/*
 * Keeps a single interstitial ad in a state machine. loadAd checks the configured mode, the
 * current state and an ad-removal check, then starts a load whose result arrives in loadCallback.
 * The load, full-screen and paid-event callbacks each hold this manager and read or write its
 * state field, so that field is shared mutable data moved between idle, loading, loaded and failed
 * states. Full-screen events are also forwarded to externalFullScreenCallback when one is set.
 */
package ads.interstitial

import adremoval.AdRemovalChecker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.elvalia.adlib.AdSessionState
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode

class InterstitialAdManager(
    appContext: Application,
    val adConfig: AdConfig,
    val adBlockActivities: ArrayList<Class<out Activity>>
) {

    val context: Context = appContext

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Receives a copy of each full-screen event before the manager reacts to it.
     */
    var externalFullScreenCallback: FullScreenContentCallback? = null

    var state: InterstitialAdState = InterstitialAdState.IdleState
    val paidEventListener = InterstitialPaidEventListener(this)
    val fullScreenCallback = InterstitialFullScreenCallback(this)
    val loadCallback = InterstitialLoadCallback(this)

    fun loadAd(lifecycleOwnerCurrent: Context) {
        if (adConfig.interstitialMode == AdInterstitialMode.OFF.value) {
            System.out.println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be loaded")
            return
        }

        // A load may start only from IdleState or LoadFailedState, so an ad that is pending, held
        // or showing is never replaced; after a failed load, the next call retries.
        val adIsAbleToLoad = when (state) {
            is InterstitialAdState.IdleState -> true
            is InterstitialAdState.LoadingState -> false
            is InterstitialAdState.Loaded -> false
            is InterstitialAdState.Showing -> false
            is InterstitialAdState.FailedToShowed -> false
            is InterstitialAdState.LoadFailedState -> true
        }

        if (adIsAbleToLoad) {

            // Skip loading while ads are disabled
            val isActivityClassAllowedForAds = !AdRemovalChecker.getInstance(context).check()

            if (isActivityClassAllowedForAds) {
                // LoadingState is set before the load call so that a second loadAd made before the
                // callback arrives is rejected by the check above.
                state = InterstitialAdState.LoadingState
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    lifecycleOwnerCurrent,
                    context.getString(R.string.bidding_inter),
                    adRequest,
                    loadCallback
                )
            }
        }
    }
}
