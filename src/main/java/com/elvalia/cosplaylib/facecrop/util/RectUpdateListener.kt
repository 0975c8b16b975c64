/*
 * Animator update listener that passes the same AnimatableRectF to onUpdate on every frame, so
 * callers read its current edges after each step.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.animation.ValueAnimator
import com.elvalia.cosplaylib.facecrop.model.AnimatableRectF

internal class RectUpdateListener(
  private val onUpdate: (AnimatableRectF) -> Unit,
  private val rect: AnimatableRectF
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animator: ValueAnimator) {
    onUpdate(rect)
  }
}
