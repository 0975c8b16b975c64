/*
 * Exercises the ad helpers on a Robolectric activity, draining the main looper after the calls so
 * that posted work has run before the asserts. One case shows that with nothing loaded, showAd
 * neither fires the shown callback nor moves lastAdShownTime. The other case installs a hand-built
 * interstitial whose show always reports a failed show. It checks that a second showInterstitial
 * does not present that ad again.
 */
package com.elvalia.adlib

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdUtilTest {

    @Test
    fun showAdEndsWithNoAdWhenNoneIsServed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The field is shared static state, so it is reset here; the final assert then proves that
        // showAd left it at zero.
        AdUtil.lastAdShownTime = 0L
        var shown = false

        AdUtil.showAd(activity, null, object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                shown = true
            }
        })
        // Runs everything posted to the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(shown)
        assertFalse(AdUtil.isRewardedReady(activity))
        assertEquals(0L, AdUtil.lastAdShownTime)
    }

    @Test
    fun anInterstitialThatFailsToShowIsNotPresentedAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var shows = 0
        // A fake ad: show counts each call and at once reports a failed show through whatever
        // callback the library set on it.
        AdInterstitial.interstitialAd = object : InterstitialAd() {
            var contentCallback: FullScreenContentCallback? = null
            override fun getAdUnitId() = "inter"
            override fun getResponseInfo(): ResponseInfo? = null
            override fun getFullScreenContentCallback() = contentCallback
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { contentCallback = callback }
            override fun getOnPaidEventListener(): OnPaidEventListener? = null
            override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
            override fun show(activity: Activity) {
                shows++
                contentCallback?.onAdFailedToShowFullScreenContent(AdError(0, "App not in foreground.", "com.google.android.gms.ads"))
            }
        }

        AdInterstitial.showInterstitial(activity, null)
        AdInterstitial.showInterstitial(activity, null)
        shadowOf(Looper.getMainLooper()).idle()

        // Two requests but only one show: after the failed show, the library must not call show on
        // the same ad again.
        assertEquals(1, shows)
    }
}
