package beauty.makeup.cosmo.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeautyFaceDetectorTest {

    @Test
    fun photoWithoutAFaceGivesNoFaces() {
        val thumbnail = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        thumbnail.eraseColor(Color.rgb(200, 180, 160))

        val faces = runBlocking {
            BeautyFaceDetector().detectFaces(InputImage.fromBitmap(thumbnail, 0))
        }

        assertTrue(faces.isEmpty())
    }
}
