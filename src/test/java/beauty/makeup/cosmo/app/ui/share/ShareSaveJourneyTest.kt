package beauty.makeup.cosmo.app.ui.share

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ShareSaveJourneyTest : CosmoJourney() {

    /** The device's media store: keeps each inserted row and the bytes written to it. */
    class DeviceMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += values!!
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            val rows = mutableListOf<ContentValues>()
            fun file(uri: Uri) = File(System.getProperty("java.io.tmpdir"), "mediastore-${ContentUris.parseId(uri)}.jpg")
        }
    }

    @Test
    fun aFreeUsersResultIsSavedToTheGalleryWithTheWatermark() {
        startAtHome()
        val file = DeviceMediaStore.file(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)).apply { delete() }
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val result = File(context.filesDir, "result.jpg")
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, result.outputStream())

        // As the photo editor hands its result on; the screen saves it as it opens.
        activity = Robolectric.buildActivity(ShareActivity::class.java, ShareActivity.createIntent(context, result.path, result.path)).setup().get()
        // The save runs on the IO dispatcher's threads: wait until the JPEG is written to its end marker.
        waitFor(30_000) { file.length() > 2 && file.readBytes().takeLast(2) == listOf(0xFF.toByte(), 0xD9.toByte()) }

        val row = DeviceMediaStore.rows.single()
        assertEquals("Pictures/Cosmo", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val saved = BitmapFactory.decodeFile(file.path)
        assertEquals(400, saved.width)
        // The watermark sits in the bottom end corner; the rest stays the photo.
        assertTrue(isBlue(saved.getPixel(10, 10)))
        assertFalse(isBlue(saved.getPixel(360, 360)))
    }

    private fun isBlue(pixel: Int) = Color.red(pixel) < 40 && Color.green(pixel) < 40 && Color.blue(pixel) > 215
}

/** In a JVM of its own, so that its save is the first: the first save asks for a rating, also of a user who agreed to anomaly reports. */
class ShareRatingJourneyTest : CosmoJourney() {

    @Test
    fun theFirstSaveAsksForARatingAfterConsentToAnomalyReports() {
        startAtHome()
        runBlocking { UserLocalDataSource(context).setConsentGivenForAnomalies() }
        Robolectric.setupContentProvider(ShareSaveJourneyTest.DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val result = File(context.filesDir, "result.jpg")
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, result.outputStream())

        activity = Robolectric.buildActivity(ShareActivity::class.java, ShareActivity.createIntent(context, result.path, result.path)).setup().get()

        val title = context.getString(R.string.rate_dialog_default_title)
        waitFor(30_000) { title in dialogTexts() }
        assertTrue(dialogTexts().toString(), title in dialogTexts())
    }
}
