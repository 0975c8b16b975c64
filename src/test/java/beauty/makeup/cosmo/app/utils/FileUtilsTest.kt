package beauty.makeup.cosmo.app.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {

    @Test
    fun aFileUriAndAPlainPathNameTheSameFile() {
        assertEquals("/sdcard/DCIM/a b.jpg", FileUtils.fromPath("file:///sdcard/DCIM/a%20b.jpg").path)
        assertEquals("/sdcard/DCIM/a#1.jpg", FileUtils.toFilePath("/sdcard/DCIM/a#1.jpg"))
    }

    @Test
    fun aContentUriIsNoFilePathAndKeepsItsForm() {
        val uri = Uri.parse("content://media/external/images/media/7")

        assertEquals(uri.toString(), FileUtils.toFilePath(uri))
    }
}
