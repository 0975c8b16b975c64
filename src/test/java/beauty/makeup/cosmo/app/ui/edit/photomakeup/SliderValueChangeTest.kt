/*
 * Checks how SliderValueChange turns a slider position into the int state: near the start value it
 * snaps there, elsewhere it rounds.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.app.Application
import android.view.View
import androidx.compose.runtime.mutableIntStateOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SliderValueChangeTest {

    private val view = View(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun theIntensitySnapsToItsStartWithinFiveAndRoundsElsewhere() {
        val selected = mutableIntStateOf(0)
        val onChange = SliderValueChange(50, 0f..100f, true, view, selected)

        // 47.3 is 2.7 from the start of 50, within five, so the state becomes 50, not 47.
        onChange(47.3f)
        assertEquals(50, selected.intValue)
        // 56.4 is 6.4 away, so it only rounds, to 56.
        onChange(56.4f)
        assertEquals(56, selected.intValue)
    }

    @Test
    fun aStartOutsideTheRangeSnapsToTheRangesEnd() {
        val selected = mutableIntStateOf(0)

        // With the start past the range, 97 ends at the range's end, 100.
        SliderValueChange(150, 0f..100f, false, view, selected)(97f)

        assertEquals(100, selected.intValue)
    }
}
