/*
 * Receives the outcome of an app-open ad load and records it in the manager's loadState, which
 * loadAd reads to decide whether another request is needed.
 */
package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenAdLoadCallback(
    private val manager: AppOpenAdManager
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        println("AdManager - AdAppOpen : onAdLoaded")
        ad.fullScreenContentCallback = manager.fullScreenContentCallback
        ad.onPaidEventListener = manager.paidEventListener
        // loadedAt starts the four-hour freshness window that loadAd checks; a Loaded ad older
        // than that gets replaced.
        manager.loadState.value = AppOpenLoadState.Loaded(System.currentTimeMillis(), ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        println("AdManager - AdAppOpen : onAdFailedToLoad")
        // Failed lets the next loadAd call start a fresh request instead of returning early.
        manager.loadState.value = AppOpenLoadState.Failed
    }
}
