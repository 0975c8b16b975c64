/*
 * Receives the result of RewardedAd.load and records it in the manager's state.
 */
package app.rewardedads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(private val adManager: RewardedAdManager) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        println("AdManager - AdRewarded : onAdFailedToLoad")
        adManager.state = RewardedAdState.FailedState
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        println("AdManager - AdRewarded : onAdLoaded")
        // Listeners are attached before the state becomes Loaded. The paid listener finds the ad
        // by reading that state.
        rewardedAd.fullScreenContentCallback = adManager.fullScreenListener
        rewardedAd.onPaidEventListener = adManager.paidEventListener
        adManager.state = RewardedAdState.Loaded(rewardedAd)
    }
}
