package com.elvalia.eraserlib.view

import android.animation.ValueAnimator

/**
 * Redraws the eraser view on each frame of its fit animation.
 */
class EraserMatrixAnimationListener(private val view: EraserView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.invalidate()
    }
}
