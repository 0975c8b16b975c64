/*
 * Receives the result of the load started by the manager and writes it into the manager's state. A
 * failure leaves a state from which loadAd can retry, and a success stores the ad as Loaded.
 */
package ads.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val manager: InterstitialAdManager) :
    InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        System.out.println("AdManager - AdInterstitial : onAdFailedToLoad")
        manager.state = InterstitialAdState.LoadFailedState
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        System.out.println("AdManager - AdInterstitial : onAdLoaded")
        // The shared callbacks are attached before the ad is stored, so any later show reports
        // back to this manager.
        interstitialAd.fullScreenContentCallback = manager.fullScreenCallback
        interstitialAd.onPaidEventListener = manager.paidEventListener
        manager.state = InterstitialAdState.Loaded(interstitialAd)
    }
}
