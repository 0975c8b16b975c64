package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/** The native ad a state holds, if any. */
sealed class NativeAdHolder {
    object Empty : NativeAdHolder()

    data class Loaded(val nativeAd: NativeAd) : NativeAdHolder()
}
