/*
 * Coordinates app-open, interstitial, rewarded and native ads behind AdController, building one
 * AdConfig from the constructor modes and handing it to lazily created managers. Construction
 * checks the bidding id strings and registers a foreground callback that tries to show an app-open
 * ad. loadAd initialises the SDK, starts the loads on a main-thread scope and applies remote
 * config, and showAd shows an interstitial. Both show paths pass through the same AdSessionState
 * gates (resumedFromAd, shouldShowAds, isAdIntervalElapsed) and share lastAdTime, so showing an ad
 * of either kind delays the next one.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.elvalia.adlib.formats.appopen.AppOpenAdManager
import com.elvalia.adlib.formats.appopen.AppOpenAdState
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.nativead.NativeAdPreLoader
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import ads.interstitial.InterstitialAdManager
import ads.interstitial.InterstitialAdState
import app.rewardedads.RewardedAdManager
import app.rewardedads.RewardedAdState
import adremoval.AdRemovalChecker
import adremovalstate.AdRemovalState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * adBlockActivities lists activity classes on which app-open and interstitial ads are not shown;
 * it is passed to both managers and also checked here against the activity's exact class.
 */
class AdControllerImpl(
    private val application: Application,
    appOpenMode: AdAppOpenMode,
    interstitialMode: AdInterstitialMode,
    rewardedInterOpenMode: AdRewardedInterstitialMode,
    nativeMode: AdNativeMode,
    bannerMode: AdBannerMode,
    adBlockActivities: ArrayList<Class<out Activity>>
) : AdController {

    /**
     * SupervisorJob keeps a failing load coroutine from cancelling its siblings or the scope, and
     * Dispatchers.Main runs the loads on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Each mode is stored as its raw value, which is what the OFF comparisons below and the
     * remote-config callback in loadAd work with.
     */
    private val config = AdConfig().also {
        it.interstitialMode = interstitialMode.value
        it.rewardedInterstitialMode = rewardedInterOpenMode.value
        it.appOpenMode = appOpenMode.value
        it.nativeMode = nativeMode.value
        it.bannerMode = bannerMode.value
    }

    /**
     * The managers are created lazily, on first use from loadAd, isReady, showAd or the
     * foreground callback.
     */
    private val adInterstitial by lazy { InterstitialAdManager(application, config, adBlockActivities) }

    private val adAppOpen by lazy {
        AppOpenAdManager(
            appContext = application,
            adConfig = config,
            adScope = scope,
            adBlockActivities = adBlockActivities
        )
    }

    private val adRewarded by lazy { RewardedAdManager(application, config) }

    private val nativeAdPreLoader by lazy { NativeAdPreLoader(application, config) }

    /**
     * Creating the controller throws when an enabled format has a blank bidding id, so a
     * misconfigured build fails at construction.
     */
    init {
        if (config.appOpenMode != AdAppOpenMode.OFF.value) {
            val appOpenBiddingId = application.getString(R.string.bidding_app_open)

            if (appOpenBiddingId.isBlank()) {
                throw IllegalStateException("bidding_app_open string resource can not be empty")
            }
        }

        if (config.rewardedInterstitialMode != AdRewardedInterstitialMode.OFF.value) {
            val rewardedInterstitialBiddingId = application.getString(R.string.bidding_rewarded)

            if (rewardedInterstitialBiddingId.isBlank()) {
                throw IllegalStateException("bidding_rewarded string resource can not be empty")
            }
        }

        // The callback receives the foregrounded activity as it, and each early return skips the
        // app-open ad for that one foreground event.
        AppForegroundTracker(application) {
            AdSessionState.apply {
                // The flag is cleared as it is read, so only this one foreground event is skipped.
                if (resumedFromAd) {
                    resumedFromAd = false
                    println("AdManager - AdController systemDialogAppeared")
                    return@AppForegroundTracker
                }

                if (shouldShowAds(application)) return@AppForegroundTracker

                // A foreground that comes too soon after the last ad of either kind shows nothing.
                if (!isAdIntervalElapsed()) {
                    println("AdManager - AdController too frequent ad")
                    return@AppForegroundTracker
                }

                adAppOpen.run {
                    adConfig.apply {
                        if (this.appOpenMode == AdAppOpenMode.OFF.value) {
                            adState.value = AppOpenAdState.Disabled
                            println("AdManager - AdAppOpen : AdAppOpenMode is off, so appOpen ads will not be showed")
                        } else {
                            val context = this@run.appContext

                            // The branches are tested in order, so an ad that is already Showing
                            // is left alone, and a blocked activity takes precedence over a loaded
                            // ad.
                            when {
                                shouldShowAds(context) -> {
                                    adState.value = AppOpenAdState.Suppressed
                                }
                                adState.value is AppOpenAdState.Showing -> {}
                                this@run.adBlockActivities.contains(it.javaClass) -> {
                                    println("AdManager - AdAppOpen : (show) this activity can not show app-open-ad")
                                    adState.value = AppOpenAdState.Blocked
                                }
                                loadState.value is AppOpenLoadState.Loaded -> {
                                    val state = loadState.value as AppOpenLoadState.Loaded
                                    val timeDiff = System.currentTimeMillis() - state.loadedAt

                                    // A loaded app-open ad is only shown within four hours of loading.
                                    if (timeDiff < TimeUnit.HOURS.toMillis(4)) {
                                        // Stamping lastAdTime here also starts the gap that showAd
                                        // checks before an interstitial.
                                        AdSessionState.lastAdTime = System.currentTimeMillis()
                                        adState.value = AppOpenAdState.Showing

                                        val openAd = state.ad
                                        // Records which activity class showed this ad unit.
                                        AdSessionState.activityNames[openAd.adUnitId] = it.javaClass.simpleName
                                        openAd.show(it)
                                    } else {
                                        // Once timeDiff reaches 14,400,000 ms the stale ad is
                                        // marked Expired and a new load starts, but nothing is
                                        // shown on this foreground.
                                        adState.value = AppOpenAdState.Failed
                                        loadState.value = AppOpenLoadState.Expired
                                        loadAd(context)
                                    }
                                }

                                else -> {
                                    // Any load state other than Loaded counts as a failed show.
                                    adState.value = AppOpenAdState.Failed
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The value is read from config on each access, so it follows values written later by the
     * remote-config callback in loadAd.
     */
    override val bannerMode: AdBannerMode
        get() = AdBannerMode.valueOf(config.bannerMode)

    /**
     * Reports rewarded readiness only, returning false without creating the rewarded manager when
     * that mode is OFF. If the ad is not loaded, a load is posted to the manager's handler and
     * this call returns false, so callers have to check again later.
     */
    override fun isReady(): Boolean {
        var isRewardReady = false

        if (config.rewardedInterstitialMode != AdRewardedInterstitialMode.OFF.value) {
            adRewarded.run {
                if (state !is RewardedAdState.Loaded) {
                    handler.post {
                        loadAd(application)
                    }
                }

                if (state is RewardedAdState.Loaded) {
                    isRewardReady = true
                }
            }
        }

        return isRewardReady
    }

    override fun loadAd() {
        val c = application.applicationContext

        if (!AdSessionState.shouldShowAds(c)) {
            // The SDK is initialised only when shouldShowAds reports false.
            MobileAds.initialize(application)
        }

        // adAppOpen.loadAd runs first in the parent coroutine, and the other three loads are
        // launched as its children.
        scope.launch {
            adAppOpen.loadAd(application)

            launch {
                nativeAdPreLoader.preloadAd()
            }

            launch {
                adInterstitial.loadAd(application)
            }

            launch {
                // The rewarded load waits 7.5 s after its coroutine is launched.
                delay(7500)
                adRewarded.loadAd(application)
            }
        }

        // The remote values overwrite all five modes in the same config object the managers were
        // given, so later OFF checks and bannerMode reads here see them.
        RemoteConfigHelper(application) { remoteAdConfig: AdConfig ->
            config.apply {
                appOpenMode = remoteAdConfig.appOpenMode
                rewardedInterstitialMode = remoteAdConfig.rewardedInterstitialMode
                interstitialMode = remoteAdConfig.interstitialMode
                nativeMode = remoteAdConfig.nativeMode
                bannerMode = remoteAdConfig.bannerMode
            }
        }
    }

    override fun showAd(activity: Activity, externalCallback: FullScreenContentCallback?) {
        // The removal checker is created with a default AdRemovalState on first use, and a
        // removed-ads flag blocks every interstitial.
        if (AdRemovalChecker.instance == null) {
            AdRemovalChecker.instance = AdRemovalState()
        }
        if (AdRemovalChecker.instance!!.isAdRemoved.value) {
            return
        }

        AdSessionState.apply {
            // canShowAds acts as a one-shot skip: a false value swallows this call and is reset,
            // so the next call can go through.
            if (canShowAds.not()) {
                canShowAds = true
                println("AdManager - AdController not show inter ad since app recently foregrounded")
                return
            }

            if (resumedFromAd) {
                resumedFromAd = false
                println("AdManager - AdController systemDialogAppeared")
                return
            }

            if (shouldShowAds(application)) return

            if (!isAdIntervalElapsed()) {
                println("AdManager - AdController too frequent ad")
                return
            }

            adInterstitial.run {
                // A load is requested on every call before the state is checked, so any ad shown
                // now is one that was loaded earlier.
                loadAd(application)

                adConfig.run {
                    if (interstitialMode == AdInterstitialMode.OFF.value) {
                        println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be showed")
                    } else {
                        // The when has no else, so any state not listed returns without showing.
                        when {
                            adBlockActivities.contains(activity.javaClass) -> {
                                println("AdManager - AdInterstitial : (show) this activity can not show inter-ad")
                            }
                            // Loaded and FailedToShowed take the same path, so an ad that failed
                            // to show is retried. The callback is stored and the state set to
                            // Showing before show is called.
                            state is InterstitialAdState.Loaded -> {
                                lastAdTime = System.currentTimeMillis()

                                externalFullScreenCallback = externalCallback
                                val interstitialAd = (state as InterstitialAdState.Loaded).interstitialAd
                                activityNames[interstitialAd.adUnitId] = activity.javaClass.simpleName
                                state = InterstitialAdState.Showing(interstitialAd)
                                interstitialAd.show(activity)
                            }
                            state is InterstitialAdState.FailedToShowed -> {
                                lastAdTime = System.currentTimeMillis()

                                externalFullScreenCallback = externalCallback
                                val interstitialAd = (state as InterstitialAdState.FailedToShowed).interstitialAd
                                activityNames[interstitialAd.adUnitId] = activity.javaClass.simpleName
                                state = InterstitialAdState.Showing(interstitialAd)
                                interstitialAd.show(activity)
                            }
                            state is InterstitialAdState.Showing -> {
                                println("AdManager - AdInterstitial : already showing")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The minimum gap is the inter_inter preference in seconds, raised to at least 1 and
     * defaulting to 5: a stored 0 gives 1000 ms, and the default gives 5000 ms.
     */
    fun isAdIntervalElapsed(): Boolean {
        val timeSinceLastAd = System.currentTimeMillis() - AdSessionState.lastAdTime
        val minIntervalMs = 1000 * max(1L, PreferenceManager.getDefaultSharedPreferences(application).getLong("inter_inter", 5))
        return timeSinceLastAd >= minIntervalMs
    }
}
