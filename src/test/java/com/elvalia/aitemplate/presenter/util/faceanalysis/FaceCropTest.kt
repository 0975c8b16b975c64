/*
 * Checks that the face analyzer returns Failure rather than a crop when the photo holds no face.
 * The call uses the app context, face focus and the union with the focus square.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceCropTest {

    @Test
    fun photoWithoutAFaceGivesNoCrop() = runBlocking {
        // A plain gray 320 by 320 bitmap gives the detector no face to find.
        val blank = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

        val result = AiTemplateLibFaceAnalyzer().provideLargestFaceCrop(
            context = ApplicationProvider.getApplicationContext<Context>(),
            bitmap = blank,
            unionWithFocusSquare = true,
            focus = Focus.FaceFocus
        )

        assertEquals(FaceCropResult.Failure, result)
    }
}
