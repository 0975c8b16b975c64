/*
 * Represents a newly loaded native ad, stamping the current time at construction.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

data class AdLoaded(override val nativeAd: NativeAd) : NativeAdLoadState(System.currentTimeMillis(), nativeAd)
