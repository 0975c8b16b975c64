/*
 * Tests SaveImageToInternal.saveImage on the IO dispatcher. A live 4×4 bitmap is written to a
 * non-empty file under the cache directory, while a recycled bitmap gives a null path.
 */
package beauty.makeup.cosmo.app.utils

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaveImageToInternalTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun savesTheEditedImageUnderTheCacheDirectory() = runBlocking {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        val path = SaveImageToInternal(context, Dispatchers.IO).saveImage(bitmap)

        // The !! fails the test if the save returned null.
        val file = File(path!!)
        assertTrue(file.exists() && file.length() > 0)
        assertTrue(file.path.startsWith(context.cacheDir.path))
    }

    @Test
    fun aRecycledBitmapGivesNoPath() = runBlocking {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { recycle() }

        assertNull(SaveImageToInternal(context, Dispatchers.IO).saveImage(bitmap))
    }
}
