package com.elvalia.eraserlib.view

import android.animation.ValueAnimator
import android.graphics.Matrix

/**
 * Moves the eraser view's draw matrix from where it stands when the animation is built to
 * [dstMatrix], by the animated fraction (0 to 1), and redraws on each frame.
 */
class EraserDstMatrixAnimationListener(
    private val view: EraserView,
    private val dstMatrix: Matrix,
) : ValueAnimator.AnimatorUpdateListener {

    private val srcMatrix = Matrix(view.drawMatrix)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        view.drawMatrix.set(EraserView.interpolateMatrix(fraction, srcMatrix, dstMatrix))
        view.invalidate()
    }
}
