/*
 * Logs ad revenue for interstitial paid events, taking the ad unit id and mediation adapter name
 * from the ad held in the manager's current state.
 */
package ads.interstitial

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdRevenueLogger
import com.elvalia.adlib.MediationAdapterUtils

class InterstitialPaidEventListener(val manager: InterstitialAdManager) :
    OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {

        // Try to get interstitial ad from state
        val state = manager.state
        // In idle, loading or load-failed states no ad is held, so the event is not logged.
        if (state is InterstitialAdState.ShowableState) {
            state.interstitialAd?.let {
                val adUnitId = it.adUnitId
                val adapterShortName = MediationAdapterUtils.getAdapterShortName(it.responseInfo)
                AdRevenueLogger.logPaidAdImpression(manager.context, "inter", adUnitId, adapterShortName, adValue)
            }
        }
    }
}
