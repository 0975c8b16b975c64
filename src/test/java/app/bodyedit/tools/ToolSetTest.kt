/*
 * Checks the order of the body-edit tools, then checks that the bloat tool turns slider touches
 * into shift steps. Two touches on a track 200 wide are converted to progress and applied, and
 * every step the tool emits is collected in order.
 */
package app.bodyedit.tools

import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import app.deform.DeformAmount
import app.deform.DeformOperation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolSetTest {

    /**
     * A MOVE event at a fixed y of 10, which lies inside the 40-high track; only x changes between
     * touches.
     */
    private fun touchAt(x: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 10f, 0)
    }

    @Test
    fun bloatTurnsSliderTouchesIntoShiftSteps() {
        val toolSet = ToolSet(RuntimeEnvironment.getApplication())
        // The order matters, because the bloat tool is taken below by index 1.
        assertEquals(
            listOf("forward", "bloat", "restore", "waist", "hip", "width", "height"),
            toolSet.tools.map { it.id }
        )
        val bloat = toolSet.tools[1]
        val track = RectF(0f, 0f, 200f, 40f)
        val steps = mutableListOf<DeformOperation>()

        // The assertion expects the touch at x 150 to emit one increase, and the later touch at x
        // 80 to emit a backward step and then a decrease.
        bloat.applyProgress(bloat.calculateProgress(touchAt(150f), track)) { steps += it }
        bloat.applyProgress(bloat.calculateProgress(touchAt(80f), track)) { steps += it }

        assertEquals(
            listOf(
                DeformOperation.Shift.ShiftIncrease(DeformAmount(25, 25)),
                DeformOperation.Shift.ShiftBackward(DeformAmount(10, 25)),
                DeformOperation.Shift.ShiftDecrease(DeformAmount(-10, 10))
            ),
            steps
        )
    }
}
