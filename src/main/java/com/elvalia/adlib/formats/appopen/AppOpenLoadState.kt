/*
 * Load lifecycle of the app-open ad the manager holds: loadAd stops on Loading or Off, and stops
 * on Loaded until the ad is four hours old.
 */
package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.appopen.AppOpenAd

internal sealed class AppOpenLoadState {
    data class Loading(val startedAt: Long) : AppOpenLoadState()
    data class Loaded(val loadedAt: Long, val ad:AppOpenAd) : AppOpenLoadState()
    object Failed : AppOpenLoadState()
    object AdsBlocked : AppOpenLoadState()
    object Expired: AppOpenLoadState()
    object Off : AppOpenLoadState()
}
