/*
 * Checks that converting a SelectableFace to an AI filters face and mapping its bounding box back
 * with toRect for a 400×500 image gives the original pixel edges, the face id as text, and a box
 * that a tap hit-test can use.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import android.graphics.Rect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import beauty.makeup.cosmo.app.ui.aifilters.toRect
import com.renvivel.perfectlib.FaceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectableFaceMappingTest {

    /** The super editor hit-tests a tap against a face's box the way ImageLayout maps it. */
    @Test
    fun aFaceBoxMapsBackToItsImagePixels() {
        val imageSize = IntSize(400, 500)
        // The face's id 1 comes back as faceId "1", and its Rect edges are the values expected
        // after the round trip.
        val face = SelectableFace(FaceData(Rect(100, 50, 300, 250), null, 0), 1)

        val box = face.toAiFiltersFace(imageSize).boundingBox.toRect(imageSize)

        assertEquals("1", face.toAiFiltersFace(imageSize).faceId)
        assertEquals(100f, box.left, 0.01f)
        assertEquals(50f, box.top, 0.01f)
        assertEquals(300f, box.right, 0.01f)
        assertEquals(250f, box.bottom, 0.01f)
        assertTrue(box.contains(Offset(200f, 150f)))
        // x = 350 lies right of the right edge at 300.
        assertFalse(box.contains(Offset(350f, 150f)))
    }
}
