/*
 * Animates a Matrix toward a target over 300 ms by interpolating only the X scale and the X and Y
 * translation, each in its own ValueAnimator inside one AnimatorSet. A MatrixUpdateListener on the
 * Y animator rebuilds the matrix on every frame from all three current values and then runs
 * onUpdate. onEnd runs when the set finishes.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * An animator class that animates a matrix change.
 */
internal object MatrixAnimator {

  /**
   * Scratch array for Matrix.getValues, shared by every call to animateMatrix on this object.
   */
  val matrixBuffer = FloatArray(9)

  fun animateMatrix(
    matrix: Matrix,
    targetMatrix: Matrix,
    onUpdate: () -> Unit,
    onEnd: () -> Unit
  ) {
    val matrixBuffer = matrixBuffer
    // Each start and end value comes from filling the buffer from one matrix and picking one
    // index. The target's Y scale, skew and perspective are never read, so the result is a uniform
    // scale plus a translation.
    val scaleAnimator = ValueAnimator.ofFloat(
      matrix.apply { getValues(matrixBuffer) }.let { matrixBuffer[Matrix.MSCALE_X] },
      targetMatrix.apply { getValues(matrixBuffer) }.let { matrixBuffer[Matrix.MSCALE_X] }
    )
    val translateXAnimator = ValueAnimator.ofFloat(
      matrix.apply { getValues(matrixBuffer) }.let { matrixBuffer[Matrix.MTRANS_X] },
      targetMatrix.apply { getValues(matrixBuffer) }.let { matrixBuffer[Matrix.MTRANS_X] }
    )
    val translateYAnimator = ValueAnimator.ofFloat(
      matrix.apply { getValues(matrixBuffer) }.let { matrixBuffer[Matrix.MTRANS_Y] },
      targetMatrix.apply { getValues(matrixBuffer) }.let { matrixBuffer[Matrix.MTRANS_Y] }
    )
    // One listener is enough because the three animators share a duration and an interpolator and
    // advance together in each frame.
    translateYAnimator.addUpdateListener(
      MatrixUpdateListener(
        matrix,
        scaleAnimator,
        translateXAnimator,
        translateYAnimator,
        onUpdate
      )
    )
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleAnimator, translateXAnimator, translateYAnimator)
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300
    animatorSet.addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animator: Animator) = onEnd()
      override fun onAnimationCancel(animator: Animator) = Unit
      override fun onAnimationRepeat(animator: Animator) = Unit
      override fun onAnimationStart(animator: Animator) = Unit
    })
    animatorSet.start()
  }

  fun animateMatrixSilently(matrix: Matrix, targetMatrix: Matrix, onEnd: () -> Unit) {
    animateMatrix(matrix, targetMatrix, {}, onEnd)
  }
}
