package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The photo makeup editor from the start: home's Makeup entry opens the picker, and the photo it
 * hands back opens in the super editor, which goes on to its makeup module. With the makeup SDK's
 * licence refused by its server the SDK is not initialised, so the module does not open the photo
 * makeup route: the super editor shows the init-fail dialog, whose button leaves it on its menu,
 * and back returns home.
 */
class PhotoMakeupJourneyTest : CosmoJourney() {

    @Test
    fun homesMakeupEntryEndsInTheSdksRefusalAndBackGoesHome() {
        startAtHome()
        val start = context.getString(R.string.home_button_start_title)
        click(context.getString(R.string.super_editor_menu_item_makeup))

        pickPhoto()
        val eraser = context.getString(R.string.super_editor_menu_item_magic_eraser)
        waitFor { context.getString(R.string.sdk_error_alert_title) in dialogTexts() && eraser in texts() }
        val editor = texts()
        assertTrue(editor.toString(), eraser in editor)
        assertFalse(start in editor)
        assertTrue(context.getString(R.string.sdk_error_alert_title) in dialogTexts())

        clickInDialog(context.getString(R.string.sdk_alert_action_title))
        assertTrue(dialogTexts().isEmpty())
        assertTrue(context.getString(R.string.super_editor_menu_item_magic_eraser) in texts())

        back()
        assertTrue(start in texts())
    }
}
