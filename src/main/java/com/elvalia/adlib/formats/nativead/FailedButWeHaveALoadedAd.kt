/*
 * Load state carrying an ad with a caller-given load time, not now.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

data class FailedButWeHaveALoadedAd(override val loadedTime: Long, override val nativeAd: NativeAd) : NativeAdLoadState(loadedTime, nativeAd)
