/*
 * Loads one rewarded ad at a time and tracks its progress in the shared state field. loadAd checks
 * the config, the session and the current state, then posts a RewardedLoadTask to the main looper.
 * RewardedLoadCallback moves the state to Loaded or FailedState. RewardedFullScreenCallback resets
 * the state to Idle on dismissal and reloads.
 */
package app.rewardedads

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.rewardedads.RewardedAdState.FailedState
import app.rewardedads.RewardedAdState.IdleState
import app.rewardedads.RewardedAdState.LoadingState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.AdSessionState
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode

class RewardedAdManager(appContext: Application, val adConfig: AdConfig) {

    val appContext: Context = appContext

    var state: RewardedAdState = IdleState
    /**
     * This is the caller's callback. RewardedFullScreenCallback forwards events to it and clears
     * it after dismissal or a failure to show, so each show needs a fresh assignment.
     */
    var fullScreenCallback: FullScreenContentCallback? = null

    val handler = Handler(Looper.getMainLooper())

    val paidEventListener = RewardedPaidEventListener(this)

    val fullScreenListener = RewardedFullScreenCallback(this)

    val loadCallback = RewardedLoadCallback(this)

    fun loadAd(context: Context) {
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) {
            println("AdManager - AdRewarded : AdRewardedInterstitialMode is off, so rewarded interstitial ads will not be loaded")
            return
        }

        if (AdSessionState.shouldShowAds(appContext)) {
            return
        }

        // LoadingState and Loaded both return here. A second call while a request is in flight, or
        // while an ad is ready, starts no new request.
        if (state !is IdleState && state !is FailedState) {
            return
        }
        val adUnitId = appContext.getString(R.string.bidding_rewarded)

        // If the ad unit id resource is blank, the method returns with the state unchanged, so a
        // later call will check again.
        if (adUnitId.isBlank()) {
            return
        }

        // The state is set before posting, so a repeat call made before the posted task runs is
        // already stopped by the state check above.
        state = LoadingState
        val adRequest = AdRequest.Builder().build()
        // RewardedAd.load runs from the main-thread handler, and its result comes back through
        // loadCallback.
        handler.post(
            RewardedLoadTask(
                context,
                adUnitId,
                adRequest,
                this
            )
        )
    }
}
