package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/** Where the preloaded native ad stands; [holder] gives the ad when one is loaded. */
sealed class NativeAdState {
    open val holder: NativeAdHolder get() = NativeAdHolder.Empty
}

/** Nothing loaded yet, or a load found no ad. */
object NoNativeAd : NativeAdState()

/** The ad was destroyed because ads are removed. */
object NativeAdCleared : NativeAdState()

/** Native ads are switched off in the ad config. */
object NativeAdDisabled : NativeAdState()

/** A loaded ad and when it was loaded. */
abstract class NativeAdLoadState(
    open val loadedTime: Long,
    open val nativeAd: NativeAd
) : NativeAdState() {
    override val holder: NativeAdHolder get() = NativeAdHolder.Loaded(nativeAd)
}
