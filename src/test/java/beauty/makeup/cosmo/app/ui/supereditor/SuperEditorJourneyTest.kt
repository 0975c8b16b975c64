package beauty.makeup.cosmo.app.ui.supereditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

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

        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("No picker was started")
        val photo = File(context.cacheDir, "picked.jpg")
        photo.outputStream().use { out ->
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle(3000)
        val editor = texts()
        assertTrue(context.getString(R.string.save) in editor)
        assertTrue(context.getString(R.string.super_editor_menu_item_magic_eraser) in editor)
        assertTrue(start !in editor)

        back()
        assertTrue(start in texts())
    }
}
