/*
 * Writes a history step holding one quadratic stroke to a Parcel, then writes a trailing string
 * after it. The data position is rewound and the step is read back through CREATOR. The id, the
 * file path, the brush and the path coordinates must survive the trip. Reading the trailing string
 * proves the reader took exactly the bytes the writer wrote.
 */
package com.elvalia.eraserlib.history

import android.os.Parcel
import com.elvalia.eraserlib.view.data.BrushType
import com.elvalia.eraserlib.view.data.DrawingData
import com.elvalia.eraserlib.view.data.SerializablePath
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryItemStateTest {

    @Test
    fun historyStepKeepsItsStrokesThroughAParcel() {
        // moveTo adds the pair (1,2) and quadTo adds (3,4,5,6), so the strokes together hold six
        // coordinates in order.
        val path = SerializablePath().apply {
            moveTo(1f, 2f)
            quadTo(3f, 4f, 5f, 6f)
        }
        val state = HistoryItemState("id-1", "/mask.png", listOf(DrawingData(path, 12f, BrushType.CLEAR)))

        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        parcel.writeString("next")
        // Rewinding to 0 is needed because writing leaves the position at the end of the data.
        parcel.setDataPosition(0)
        val read = HistoryItemState.CREATOR.createFromParcel(parcel)

        assertEquals("id-1", read.stateId)
        assertEquals("/mask.png", read.filePath)
        val stroke = read.drawPathList.single()
        assertEquals(12f, stroke.strokeWidth)
        assertEquals(BrushType.CLEAR, stroke.brushType)
        // The first element of each step is dropped and the rest are flattened, which gives 1 to
        // 6. A delta of 0 demands exact equality.
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f), stroke.path.steps.flatMap { it.drop(1) }.toFloatArray(), 0f)
        // If createFromParcel read too few or too many bytes, this read would not return "next".
        assertEquals("next", parcel.readString())
        parcel.recycle()
    }
}
