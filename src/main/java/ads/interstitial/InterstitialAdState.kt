/*
 * Models the interstitial lifecycle as a sealed hierarchy, which lets the manager's when cover
 * every case without an else branch. The object states carry no ad, while each ShowableState
 * subclass carries the loaded InterstitialAd.
 */
package ads.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

sealed class InterstitialAdState {

    object IdleState : InterstitialAdState()
    object LoadingState : InterstitialAdState()
    object LoadFailedState : InterstitialAdState()

    sealed class ShowableState(interstitialAd: InterstitialAd) : InterstitialAdState() {
        open val interstitialAd: InterstitialAd = interstitialAd
    }

    /**
     * Overriding the property puts the ad into the data class's equals and toString.
     */
    data class Loaded(override val interstitialAd: InterstitialAd) :
        ShowableState(interstitialAd = interstitialAd)

    data class Showing(override val interstitialAd: InterstitialAd) :
        ShowableState(interstitialAd = interstitialAd)

    data class FailedToShowed(override val interstitialAd: InterstitialAd) :
        ShowableState(interstitialAd = interstitialAd)
}
