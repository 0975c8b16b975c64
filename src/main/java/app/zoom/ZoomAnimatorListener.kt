/*
 * Finishes a zoom animation the same way whether it ends or is cancelled: the view snaps to its
 * final frame, then returns to its original parent. That happens at once, or later through a
 * posted DeferredAction when deferRemoval is set. All state lives in the shared
 * ZoomTransitionHelper, and the listener detaches itself from the animator when done.
 */
package app.zoom

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

internal class ZoomAnimatorListener(
    private val helper: ZoomTransitionHelper,
    private val startScaleY: Float,
    private val startScaleX: Float,
    private val startLeft: Int,
    private val startTop: Int,
    private val endLeft: Int,
    private val endTop: Int,
    private val animator: ValueAnimator
) : Animator.AnimatorListener {

    private fun finishZoom() {
        helper.targetView?.let {
            if (it.parent != null) {
                // Fraction 1.0 gives scale exactly 1 and margins endLeft and endTop even after a
                // cancel mid-way; for example, startScaleX 0.5 gives 0.5 + 1 * 0.5 = 1.
                helper.applyAnimationFrame(
                    1.0f,
                    startScaleY,
                    startScaleX,
                    startLeft,
                    startTop,
                    endLeft,
                    endTop
                )
            }
        }

        if (helper.targetView != null && helper.targetView!!.parent != null) {
            helper.targetView?.visibility = View.VISIBLE

            // The helper is not reset on this path, so the later DeferredAction still finds the
            // view, index and layout params to restore.
            if (helper.deferRemoval) {
                helper.placeHolder?.visibility = View.VISIBLE
                helper.placeHolder?.postDelayed(
                    DeferredAction(helper, 0),
                    helper.delayMillis
                )
            } else {
                (helper.targetView!!.parent as ViewGroup).removeView(
                    helper.targetView
                )

                helper.parentContainer?.let { parentView ->
                    parentView.addView(
                        helper.targetView!!,
                        helper.originalIndex!!,
                        helper.originalLayoutParams
                    )
                    helper.parentContainer?.removeView(helper.placeHolder)
                }

                helper.isRunning = false
                helper.notifyAnimationEnd()
                helper.reset()
            }

        } else {
            helper.isRunning = false
            helper.notifyAnimationEnd()
            helper.reset()
        }

        // After a reset targetView is null, so this call does nothing then; end listeners hear
        // about it here only on the deferred path.
        helper.isRunning = false
        helper.notifyAnimationEnd()
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }

    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        finishZoom()
    }

    override fun onAnimationCancel(animator: Animator) {
        finishZoom()
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
