/*
 * Shows the original image while the preview is pressed and hides it again on release.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.view.MotionEvent
import android.view.View
import viewutil.fadeIn
import viewutil.fadeOutAndGone

class OriginalImageTouchListener(val fragment: BlurFragment) : View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        with(fragment) {
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.originalImage.fadeIn(true)
                }
                MotionEvent.ACTION_UP -> {
                    binding.originalImage.fadeOutAndGone(false)
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the later
        // ACTION_UP.
        return true
    }
}
