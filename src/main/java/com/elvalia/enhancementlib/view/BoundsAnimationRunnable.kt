package com.elvalia.enhancementlib.view

/**
 * Moves the image back inside the view by (xmove, ymove) in equal steps, one per frame, counting
 * the steps in the view's animationStep.
 */
class BoundsAnimationRunnable(
    private val view: EnhancementView,
    private val xmove: Float,
    private val ymove: Float
) : Runnable {

    override fun run() {
        view.drawMatrix.postTranslate(xmove / STEPS, ymove / STEPS)
        view.invalidate()
        view.animationStep++
        if (view.animationStep < STEPS) {
            view.postOnAnimation(this)
        }
    }

    private companion object {
        const val STEPS = 10
    }
}
