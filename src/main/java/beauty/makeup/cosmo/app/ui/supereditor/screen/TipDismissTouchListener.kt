/*
 * Clears the shared tip flag on any touch, whatever the view or event. TipAutoHideEffect checks
 * this flag before dismissing the balloon.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.MutableState

private class TipDismissTouchListener(
    private val tipVisible: MutableState<Boolean>,
) : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, event: MotionEvent) {
        tipVisible.value = false
    }
}
