package beauty.makeup.cosmo.app.ads

import android.Manifest
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.ui.MainActivity
import com.elvalia.adlib.AdControllerHolder
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.adlib.AdSessionState
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the app's interstitial (MainActivity's ad manager, on the ad controller the start
 * installs) asked for at home by a free user with the media permission; with no ad served the app
 * stays at home.
 */
class InterstitialJourneyTest : CosmoJourney() {

    @Test
    fun interstitialAtHomeEndsWithNoAdForAFreeUser() {
        val main = startAtHome() as MainActivity
        assertTrue(AdControllerHolder.adController is AdControllerImpl)
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        AdSessionState.lastAdTime = 0L
        shadowOf(main).clearNextStartedActivities()

        main.cosmoAdManager.showInterstitialAd(main)
        settle()

        // Nothing started over home.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue("[Settings]" in texts())
    }
}
