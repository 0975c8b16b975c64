/*
 * Drives each frame of the zoom. The animator's fraction moves the view's scale and margins
 * through ZoomTransitionHelper.applyAnimationFrame, and any background view gets an alpha derived
 * from the same fraction.
 */
package app.zoom

import android.animation.ValueAnimator
import app.util.InterpolationUtil

internal class ZoomFrameListener(
    private val helper: ZoomTransitionHelper,
    private val startScaleY: Float,
    private val startScaleX: Float,
    private val startLeft: Int,
    private val startTop: Int,
    private val endLeft: Int,
    private val endTop: Int,
    private val backgroundFlagMaxAsAlpha: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

        val progressFraction = valueAnimator.animatedFraction

        helper.targetView?.let { target ->
            if (target.parent != null) {
                helper.applyAnimationFrame(
                    progressFraction,
                    startScaleY,
                    startScaleX,
                    startLeft,
                    startTop,
                    endLeft,
                    endTop
                )
            }
        }

        helper.backgroundView?.let { bg ->
            val alphaValue =
                InterpolationUtil.interpolate(
                    0f,
                    backgroundFlagMaxAsAlpha,
                    progressFraction,
                    backgroundFlagMaxAsAlpha
                )
            // The alpha is clamped to the range 0 to maxBackgroundAlpha; with a maximum of 0.8, a
            // computed 1.2 becomes 0.8 and -0.1 becomes 0.
            bg.alpha = maxOf(minOf(helper.maxBackgroundAlpha, alphaValue), 0f)
        }
    }
}
