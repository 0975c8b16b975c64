/*
 * Hides the edited image while the show-original button is held down, and shows it again on
 * release or cancel. Each change is paired with haptic feedback.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.MotionEvent
import android.view.View
import app.viewutil.fadeIn
import app.viewutil.fadeOutAndGone
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

class ShowOriginalTouchListener(private val fragment: BodyEditorFragment) : View.OnTouchListener {

    /**
     * Guards ACTION_DOWN so that repeated down events neither fade the view again nor vibrate
     * again.
     */
    private var pressed = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // ignores repeated down events while already pressed
                if (!pressed) {
                    pressed = true
                    fragment.binding.bodyEditViewWrapper.fadeOutAndGone(false)
                    fragment.binding.showOriginal.performHapticFeedback()
                }
            }

            // Runs even if no press was recorded, so the view is faded in and feedback fires on
            // every up or cancel.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = false
                fragment.binding.bodyEditViewWrapper.fadeIn(false)
                fragment.binding.showOriginal.performHapticFeedback()
            }
        }
        // Consuming every event keeps the gesture stream, including the up or cancel, coming to
        // this listener.
        return true
    }
}
