/*
 * Releases a native ad when its lifecycle owner is destroyed, and on resume posts the refresh task
 * once the last load is over an hour old.
 */
package com.elvalia.adlib

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.TimeUnit

class AdNative: DefaultLifecycleObserver {

    private lateinit var handler: Handler
    private lateinit var refreshRunnable: Runnable
    private var nativeAd: NativeAd? = null
    /**
     * Stays 0 until set, so the first resume sees an age of the whole epoch time and refreshes.
     */
    private var loadTimeMillis: Long = 0

    override fun onDestroy(owner: LifecycleOwner) {
        nativeAd?.destroy()
        nativeAd = null
    }

    // Refreshes the ad once it is older than an hour.
    override fun onResume(owner: LifecycleOwner) {
        if (System.currentTimeMillis() - loadTimeMillis > TimeUnit.MINUTES.toMillis(60)) {
            handler.post(refreshRunnable)
        }
    }

    companion object
}
