/*
 * Resizes the GPU image view to fit the bitmap's aspect ratio once the view has been measured. The
 * bitmap is scaled by the smaller of the two axis ratios, and half the leftover space on each axis
 * becomes equal margins. The listener unregisters itself only after a usable pass, so it keeps
 * retrying until the view has a width and a bitmap exists.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.graphics.Bitmap
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import kotlin.math.min

class ImageFitLayoutListener(val fragment: BlurFragment, val bitmap: Bitmap?) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // A layout pass after the fragment's view is destroyed finds its binding cleared.
        if (fragment.binding == null) return
        with(fragment) {
            val measuredWidth: Int = binding!!.gpuImageView.measuredWidth
            val measuredHeight: Int = binding!!.gpuImageView.measuredHeight
            // With a null bitmap these become 0, so the scales below are infinite and the margins
            // come out as 0; the bitmap check further down discards that result.
            val originalBitmapWidth: Float = bitmap?.width?.toFloat() ?: 0f
            val originalBitmapHeight: Float = bitmap?.height?.toFloat() ?: 0f

            val widthScale = measuredWidth / originalBitmapWidth
            val heightScale = measuredHeight / originalBitmapHeight

            // For example, a 1080×1920 view and a 2000×1000 bitmap give scales 0.54 and 1.92; 0.54
            // is chosen, so the height leftover is 1920 − 540 = 1380 and the width leftover is 0.
            val scale = min(widthScale, heightScale)

            val layoutParams = RelativeLayout.LayoutParams(measuredWidth, measuredHeight)
            val scaleWidth = measuredWidth - (scale * originalBitmapWidth)
            val scaleHeight = measuredHeight - (scale * originalBitmapHeight)

            layoutParams.apply {
                // Half of each leftover per side, so 1380 gives top and bottom margins of 690.
                leftMargin = (scaleWidth / 2).toInt()
                rightMargin = (scaleWidth / 2).toInt()
                topMargin = (scaleHeight / 2).toInt()
                bottomMargin = (scaleHeight / 2).toInt()
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            }

            // A zero width means the view has not been measured yet; the listener stays registered
            // for the next pass.
            if (layoutParams.width == 0) {
                return
            }

            if (bitmap == null) {
                return
            }

            // Removal happens before applying the params, because the requested layout would
            // otherwise fire this listener again.
            binding!!.gpuImageView.viewTreeObserver.removeOnGlobalLayoutListener(this@ImageFitLayoutListener)
            binding!!.gpuImageView.layoutParams = layoutParams
            binding!!.gpuImageView.requestLayout()
            binding!!.gpuImageView.invalidate()
        }
    }
}
