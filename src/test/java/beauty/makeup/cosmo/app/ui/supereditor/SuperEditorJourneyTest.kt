package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The super editor from the start: home's start entry opens the photo picker, the photo it hands
 * back opens in the super editor, which shows its menu; back returns home.
 */
class SuperEditorJourneyTest : CosmoJourney() {

    @Test
    fun aPhotoPickedAtHomeOpensInTheSuperEditorAndBackReturnsHome() {
        startAtHome()
        val start = context.getString(R.string.home_button_start_title)
        click(start)

        pickPhoto()
        settle(3000)
        waitFor(30_000) { texts().containsAll(listOf(context.getString(R.string.save), context.getString(R.string.super_editor_menu_item_magic_eraser))) }
        val editor = texts()
        assertTrue(context.getString(R.string.save) in editor)
        assertTrue(context.getString(R.string.super_editor_menu_item_magic_eraser) in editor)
        assertTrue(start !in editor)

        back()
        assertTrue(start in texts())
    }
}
