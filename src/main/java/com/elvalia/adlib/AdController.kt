/*
 * Declares what an ad controller offers: it loads an ad, reports readiness, shows the ad on an
 * activity with an optional full-screen callback, and exposes a banner mode. The nested AdBuilder
 * holds an application and ad mode settings that start from DefaultAdModes. Only the native and
 * banner modes can be reassigned, and excluded activities go into a mutable list.
 */
package com.elvalia.adlib

import admodes.DefaultAdModes
import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode

interface AdController {

    fun loadAd()

    fun isReady(): Boolean

    fun showAd(activity: Activity, adListener: FullScreenContentCallback?  )

    val bannerMode: AdBannerMode

    class AdBuilder(val app: Application) {

        val appOpenMode: AdAppOpenMode = DefaultAdModes.appOpenMode

        val interstitialMode: AdInterstitialMode = DefaultAdModes.interstitialMode

        val rewardedInterstitialMode: AdRewardedInterstitialMode = DefaultAdModes.rewardedInterstitialMode

        var nativeMode: AdNativeMode = DefaultAdModes.nativeMode

        var bannerMode: AdBannerMode = DefaultAdModes.bannerMode

        val excludedActivities = arrayListOf<Class<out Activity>>()

    }
}
