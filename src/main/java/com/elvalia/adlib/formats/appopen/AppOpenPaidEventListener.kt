/*
 * Logs revenue for app-open ad impressions, taking the ad unit ID and mediation adapter name from
 * the ad held in the manager's Loaded state.
 */
package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdRevenueLogger
import com.elvalia.adlib.getAdapterShortName

internal class AppOpenPaidEventListener(
    private val manager: AppOpenAdManager
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        // The event is dropped without logging if the state is no longer Loaded, for example after
        // a dismissal has already reset it to Expired.
        val ad = (manager.loadState.value as? AppOpenLoadState.Loaded)?.ad ?: return
        val adUnit = ad.adUnitId
        val adNetwork = ad.responseInfo.getAdapterShortName()

        AdRevenueLogger.logPaidAdImpression(
            context = manager.appContext,
            format = "app_open",
            adUnitId = adUnit,
            mediationName = adNetwork,
            adValue = value
        )
    }
}
