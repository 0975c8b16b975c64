package com.elvalia.adlib

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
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
        AdUtil.lastAdShownTime = 0L
        var shown = false

        AdUtil.showAd(activity, null, object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                shown = true
            }
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(shown)
        assertFalse(AdUtil.isRewardedReady(activity))
        assertEquals(0L, AdUtil.lastAdShownTime)
    }
}
