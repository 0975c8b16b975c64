/*
 * On each frame, overwrites the given Matrix with a uniform scale plus a translation taken from
 * the three animators' current values, then calls onUpdate.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.animation.ValueAnimator
import android.graphics.Matrix

/**
 * Animation update listener.
 */
internal class MatrixUpdateListener(
  private val matrix: Matrix,
  private val scaleAnimator: ValueAnimator,
  private val translateXAnimator: ValueAnimator,
  private val translateYAnimator: ValueAnimator,
  private val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animator: ValueAnimator) {
    matrix.reset()
    // After reset, preScale scales about the origin and postTranslate applies afterwards, so a
    // point p maps to s*p+t: with s=2 and t=(-100,-50), the point (100,100) becomes (100,150).
    matrix.preScale(scaleAnimator.animatedValue as Float, scaleAnimator.animatedValue as Float)
    matrix.postTranslate(
      translateXAnimator.animatedValue as Float,
      translateYAnimator.animatedValue as Float
    )
    onUpdate()
  }
}
