/*
 * Hides the tip on any touch reported to it by clearing tipVisible, ignoring the view and the
 * event.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.MutableState

class TipTouchListener(private val tipVisible: MutableState<Boolean>) : (View, MotionEvent) -> Unit {

    override fun invoke(view: View, event: MotionEvent) {
        tipVisible.value = false
    }
}
