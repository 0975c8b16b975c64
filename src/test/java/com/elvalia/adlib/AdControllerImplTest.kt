package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.google.android.gms.ads.FullScreenContentCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdControllerImplTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun interstitialAndRewardedEndWithNoAdWhenNoneIsServed() {
        val controller = AdControllerImpl(
            app,
            AdAppOpenMode.OFF,
            AdInterstitialMode.ON,
            AdRewardedInterstitialMode.AGGRESSIVE,
            AdNativeMode.OFF,
            AdBannerMode.OFF,
            arrayListOf()
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var shown = false
        AdSessionState.lastAdTime = 0L

        controller.showAd(activity, object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                shown = true
            }
        })
        assertFalse(controller.isReady())
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(controller.isReady())
        assertFalse(shown)
        assertEquals(0L, AdSessionState.lastAdTime)
        assertEquals(AdBannerMode.OFF, controller.bannerMode)
    }
}
