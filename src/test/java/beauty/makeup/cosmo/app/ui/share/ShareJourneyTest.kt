package beauty.makeup.cosmo.app.ui.share

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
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
