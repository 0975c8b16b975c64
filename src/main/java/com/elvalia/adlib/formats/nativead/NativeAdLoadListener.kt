package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** A failed native-ad load schedules the next try through [retry]. */
internal class NativeAdLoadListener(private val retry: () -> Unit) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        println("AdManager - AdNative : ${loadAdError.message}")
        retry()
    }
}
