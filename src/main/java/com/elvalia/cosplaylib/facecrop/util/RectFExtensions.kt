/*
 * Rectangle helpers: an area measure that accepts null, and a 300 ms animation that moves an
 * AnimatableRectF's four edges to a target's.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.Keep
import com.elvalia.cosplaylib.facecrop.model.AnimatableRectF

/**
 * Null yields 0, otherwise width times height, so 10 by 20 gives 200, and an inverted rect with
 * one negative side gives a negative area.
 */
fun RectF?.area(): Float {
  return this?.width()?.times(this.height()) ?: 0.0f
}

@Keep
fun AnimatableRectF.animateTo(target: AnimatableRectF, onUpdate: (RectF) -> Unit = {}) {
  val xLeft = ObjectAnimator.ofFloat(this, "left", left, target.left)
  val xRight = ObjectAnimator.ofFloat(this, "right", right, target.right)
  val yTop = ObjectAnimator.ofFloat(this, "top", top, target.top)
  val yBottom = ObjectAnimator.ofFloat(this, "bottom", bottom, target.bottom)
  // Only the bottom animator reports updates, so onUpdate receives this same rect once per frame.
  yBottom.addUpdateListener(RectUpdateListener(onUpdate, this))
  val animatorSet = AnimatorSet()
  animatorSet.playTogether(xLeft, xRight, yTop, yBottom)
  animatorSet.interpolator = AccelerateDecelerateInterpolator()
  animatorSet.duration = 300
  animatorSet.start()
}
