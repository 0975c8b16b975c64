/*
 * Renders the compare button in a Robolectric activity and drives one press that slides far off
 * the button before it lifts, checking that the callback reports showing the base image and then
 * hiding it. Touch events go straight to the Compose root view, which is found by a depth-first
 * search of the window's views. The main looper is idled after setContent and after each event, so
 * composition and gesture handling finish before the next step runs.
 */
package beauty.makeup.cosmo.app.ui.components

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompareButtonTest {

    @Test
    fun slidingOffTheButtonBeforeLiftingHidesTheBaseImageAgain() {
        val shown = mutableListOf<Boolean>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CompareButton(enabled = true, showBaseImage = { shown += it }) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView) as View
        val down = SystemClock.uptimeMillis()
        // The down at (5, 5) is meant to land on the button and the move and up at (500, 500) off
        // it, so exactly one true and then one false are expected.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_UP to 500f)) {
            // Every event reuses the same down time, so the three form one gesture.
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at, at, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf(true, false), shown)
    }

    /**
     * Depth-first search that returns the first ViewRootForTest it meets, or null when the subtree
     * has none.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }
}
