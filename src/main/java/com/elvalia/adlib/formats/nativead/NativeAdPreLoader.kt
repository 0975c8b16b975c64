/*
 * Preloads one native ad and publishes it through nativeAdState, the single shared state that
 * other code reads. preloadAd suspends on an AdLoader request, then writes the result to that
 * state. On failure it keeps any previously loaded ad and schedules another attempt. The init
 * block watches the ad-removal flag; once that flag is true, it destroys the held ad, marks the
 * state cleared and cancels the scope. After that, no further loads or retries run.
 */
package com.elvalia.adlib.formats.nativead

import android.app.Application
import android.content.Context
import adremoval.AdRemovalChecker
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.elvalia.adlib.AdRevenueLogger
import com.elvalia.adlib.MediationAdapterUtils
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdNativeMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class NativeAdPreLoader(
    appContext: Application,
    private val adConfig: AdConfig
) {

    private val context: Context = appContext
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling its siblings. The Main
     * dispatcher puts state writes and ad callbacks on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val nativeAdState = MutableStateFlow<NativeAdState>(NoNativeAd)

    init {
        scope.launch {
            withContext(Dispatchers.IO) {
                // collectLatest drops an unfinished handler when a newer flag value arrives.
                AdRemovalChecker.getInstance(context).isAppProAsFlow().collectLatest { isAdRemoved ->
                    if (isAdRemoved == true) {
                        // Switches back to Main so the destroy and state write use the same thread
                        // as preloadAd's writes.
                        withContext(Dispatchers.Main) {
                            (nativeAdState.value.holder as? NativeAdHolder.Loaded)?.nativeAd?.destroy()
                            nativeAdState.value = NativeAdCleared
                        }
                        // Cancelling the scope ends this collector and any pending retry delay,
                        // and makes later preloadAd launches exit at the isActive check.
                        scope.cancel()
                    }
                }
            }
        }
    }

    fun preloadAd() {
        // When native ads are turned off in the config, the state is set once and no request or
        // retry is ever made.
        if (adConfig.nativeMode == AdNativeMode.OFF.value) {
            nativeAdState.value = NativeAdDisabled
            return
        }

        scope.launch {
            if (!isActive) { return@launch }

            // Schedules another preload after one minute.
            val loadNativeAd: () -> Unit = {
                scope.launch {
                    // Skips the retry if the scope was cancelled meanwhile; the delay is 60 * 1000
                    // = 60000 ms.
                    if (isActive) {
                        delay(60 * 1000)
                        preloadAd()
                    }
                }
            }

            // Suspends until exactly one path supplies the outcome; resuming a continuation twice
            // would throw, hence every isActive check below.
            val loadedNativeAdHolder = suspendCancellableCoroutine<NativeAdState> { continuation ->

                val adUnitId = context.getString(R.string.bidding_native)
                // With a blank ad unit id, no request is sent and no retry is scheduled.
                if (adUnitId.isBlank()) {
                    if (continuation.isActive) {
                        val currentState = nativeAdState.value
                        // An ad that is already loaded is carried over inside the failure state,
                        // so it stays usable.
                        continuation.resume(
                            when (currentState) {
                                is NativeAdLoadState -> FailedButWeHaveALoadedAd(
                                    loadedTime = currentState.loadedTime,
                                    nativeAd = currentState.nativeAd
                                )
                                else -> {
                                    NoNativeAd
                                }
                            },
                            onCancellation = {})
                    }
                } else {
                    val adLoader = AdLoader.Builder(context, adUnitId)
                        .forNativeAd { nativeAd: NativeAd ->
                            nativeAd.setOnPaidEventListener { adValue ->
                                AdRevenueLogger.logPaidAdImpression(
                                    context = context,
                                    format = "native_ad",
                                    adUnitId = adUnitId,
                                    mediationName = MediationAdapterUtils.getAdapterShortName(nativeAd.responseInfo),
                                    adValue = adValue
                                )
                            }
                            // If the coroutine was cancelled, the new ad is destroyed rather than
                            // left unreferenced; onCancellation covers cancellation that races the
                            // resume.
                            if (continuation.isActive) {
                                continuation.resume(
                                    AdLoaded(nativeAd),
                                    onCancellation = { nativeAd.destroy() })
                            } else {
                                nativeAd.destroy()
                            }
                        }
                        .withAdListener(NativeAdLoadListener {
                            // Failure handling mirrors the blank-id case but also schedules a
                            // retry.
                            if (continuation.isActive) {
                                val currentState = nativeAdState.value
                                continuation.resume(
                                    if (currentState is NativeAdLoadState) FailedButWeHaveALoadedAd(
                                        loadedTime = currentState.loadedTime,
                                        nativeAd = currentState.nativeAd
                                    ) else NoNativeAd,
                                    onCancellation = {})
                            }
                            // Runs even when the continuation was already resumed, so a retry is
                            // still queued.
                            loadNativeAd()
                        })
                        .withNativeAdOptions(
                            NativeAdOptions
                                .Builder()
                                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build()
                        )
                        .build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
            // Only a fresh ad replaces the old one, so only then is the previously held ad
            // destroyed; failure states keep referencing it.
            if (loadedNativeAdHolder is AdLoaded) {
                (nativeAdState.value.holder as? NativeAdHolder.Loaded)?.nativeAd?.destroy()
            }
            nativeAdState.value = loadedNativeAdHolder
        }
    }
}
