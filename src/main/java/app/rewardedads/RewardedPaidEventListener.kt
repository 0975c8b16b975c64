/*
 * Logs the revenue of each paid event under the "rewarded" format, using the ad unit and network
 * of the ad held in the manager's state.
 */
package app.rewardedads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdRevenueLogger
import com.elvalia.adlib.MediationAdapterUtils

class RewardedPaidEventListener(private val adManager: RewardedAdManager) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val stateLoadedAd = adManager.state
        // When the state holds no ad, for example after dismissal has reset it to Idle, the event
        // is not logged.
        if (stateLoadedAd is RewardedAdState.AdHolderState) {
            val rewardedAd = stateLoadedAd.rewardedAd
            val adUnit = rewardedAd.adUnitId
            val adNetwork = MediationAdapterUtils.getAdapterShortName(rewardedAd.responseInfo)
            AdRevenueLogger.logPaidAdImpression(
                adManager.appContext,
                "rewarded",
                adUnit,
                adNetwork,
                adValue
            )
        }
    }
}
