package beauty.makeup.cosmo.app.ui.share

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ShareJourneyTest : CosmoJourney() {

    @Test
    fun resultIsSharedThroughTheFileProvider() {
        startAtHome()
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val result = File(context.filesDir, "result.jpg")
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 90, result.outputStream())

        // As the photo editor hands its result on.
        val intent = ShareActivity.createIntent(context, result.path, result.path)
        activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        settle(3000)
        waitFor(30_000) { context.getString(R.string.share_button_text) in texts() }

        click(context.getString(R.string.share_button_text))

        val app = shadowOf(context as Application)
        val chooser = generateSequence { app.nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertEquals(context.getString(R.string.share_text), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("beauty.makeup.cosmo.app.provider", uri.authority)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(result.length(), context.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
    }
}

/** The share screen that the super editor's save opens, with the bundled suggestions: their Body module and AI avatar effect. */
abstract class ShareSuggestionsJourney : CosmoJourney() {

    /** Home's start button, a picked photo and the super editor's save, until the share screen shows the bundled module and effect. */
    protected fun openShare() {
        startAtHome()
        startEditingAPhoto()
        click(context.getString(R.string.save))
        val shown = listOf(context.getString(R.string.super_editor_menu_item_body_edit), "AI avatar")
        waitFor(30_000) { texts().containsAll(shown) }
        assertTrue(texts().toString(), texts().containsAll(shown))
    }
}

/** In a JVM of its own: the AI avatar effect opens the creation's edit step with its path's photo count. */
class ShareEffectJourneyTest : ShareSuggestionsJourney() {

    @Test
    fun anAvatarEffectOpensTheEditStepWithItsPhotoCount() {
        openShare()
        click("AI avatar")

        val add = context.getString(R.string.aicreation_item_addphoto_title, 10, 15)
        waitFor(30_000) { add in texts() }
        assertTrue(texts().toString(), add in texts())
    }
}

/** In a JVM of its own: the Body module opens the super editor on the result, which goes on to its body editor. */
class ShareModuleJourneyTest : ShareSuggestionsJourney() {

    @Test
    fun theBodyModuleOpensTheBodyEditor() {
        openShare()
        click(context.getString(R.string.super_editor_menu_item_body_edit))

        val opened = { (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BodyEditorFragment>() }
        waitFor(30_000) { opened().isNotEmpty() }
        assertEquals(1, opened().size)
    }
}
