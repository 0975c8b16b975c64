package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.Manifest
import android.app.Application
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The makeup camera from the start: home's camera entry opens the camera route, which shows its
 * menu; with the makeup SDK's licence refused by its server the SDK makes no camera, and the route
 * shows the init-fail dialog, whose button returns home.
 */
class MakeupCamJourneyTest : CosmoJourney() {

    @Test
    fun homesCameraEntryEndsInTheSdksRefusalAndItsButtonGoesHome() {
        startAtHome()
        // The camera permissions granted.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        click("Camera Shortcut")
        waitFor(30_000) { context.getString(R.string.sdk_error_alert_title) in dialogTexts() }
        val camera = texts()
        assertTrue(context.getString(R.string.edit_main_menu_makeup) in camera)
        assertFalse("[Camera Shortcut]" in camera)
        assertTrue(context.getString(R.string.sdk_error_alert_title) in dialogTexts())

        clickInDialog(context.getString(R.string.sdk_alert_action_title))
        assertTrue("[Camera Shortcut]" in texts())
    }
}
