package com.elvalia.adlib.formats.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.elvalia.adlib.AdSessionState
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdConfig
import app.log.ErrorReporterHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Tracks one app-open ad through loadState, while adState records the outcome of the last show.
 */
internal class AppOpenAdManager(
    val appContext: Application,
    val adConfig: AdConfig,
    adScope: CoroutineScope,
    val adBlockActivities: ArrayList<Class<out Activity>>
) {
    val loadState = MutableStateFlow<AppOpenLoadState>(AppOpenLoadState.Expired)

    val adState = MutableStateFlow<AppOpenAdState>(AppOpenAdState.Initial)

    fun loadAd(context: Context) {
        if (adConfig.appOpenMode == AdAppOpenMode.OFF.value) {
            loadState.value = AppOpenLoadState.Off
            println("AdManager - AdAppOpen : AdAppOpenMode is off, so appOpen ads will not be loaded")
            return
        }
        // When shouldShowAds returns true, the state becomes AdsBlocked and no request is made.
        if (AdSessionState.shouldShowAds(appContext)) {
            loadState.value = AppOpenLoadState.AdsBlocked
            return
        }

        when (val state = loadState.value) {
            // 1. If we have a FRESH ad, do nothing.
            is AppOpenLoadState.Loaded -> {
                // Four hours is 14,400,000 ms, so a Loaded ad at or past that age is replaced by a
                // new load.
                val isExpired =
                    (System.currentTimeMillis() - state.loadedAt >= TimeUnit.HOURS.toMillis(4))
                if (!isExpired) {
                    return
                }
                // If expired, we proceed to load a new one below
            }
            // 2. If there is no ad yet or the last load FAILED, we can load a new one.
            is AppOpenLoadState.Expired, is AppOpenLoadState.Failed -> {
                // Proceed to load
            }
            // 3. CRITICAL: We are ALREADY RUNNING. Do not allow double clicks or duplicate calls.
            is AppOpenLoadState.Loading -> {
                return
            }
            is AppOpenLoadState.AdsBlocked -> {
                // Ads are allowed again by this point, so a blocked state proceeds to load.
            }

            AppOpenLoadState.Off -> {
                return
            }
        }

        // --- IMMEDIATE LOCK ---
        // We set the state to Loading IMMEDIATELY on the current thread.
        // If a second call comes 1ms later, it will hit Case 3 above and `return`.
        loadState.value = AppOpenLoadState.Loading(System.currentTimeMillis())

        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            appContext.getString(R.string.bidding_app_open),
            request,
            loadCallback
        )
    }

    val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                println("AdManager - AdAppOpen : onAdDismissedFullScreenContent")
                AdSessionState.lastAdTime = System.currentTimeMillis()
                adState.value = AppOpenAdState.Ready
                // Expired lets the delayed loadAd below get past the state check.
                loadState.value = AppOpenLoadState.Expired
                adScope.launch {
                    // Waits 30,000 ms before loading the next ad.
                    delay(1000 * 30)
                    loadAd(appContext)
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                // loadState is left untouched, so a Loaded ad stays in place after a failed show.
                adState.value = AppOpenAdState.Blocked
                val throwable = Throwable("AdManager - AdAppOpen : ${adError.message}")
                if (ErrorReporterHolder.errorReporter == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                // With no registered reporter, the error is only logged and not reported.
                ErrorReporterHolder.errorReporter?.reportError(throwable)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                println("AdManager - AdAppOpen : onAdShowedFullScreenContent")
                AdSessionState.lastAdTime = System.currentTimeMillis()
            }
        }

    val paidEventListener = AppOpenPaidEventListener(this)

    private val loadCallback = AppOpenAdLoadCallback(this)

}
