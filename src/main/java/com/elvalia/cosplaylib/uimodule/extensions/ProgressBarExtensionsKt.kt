/*
 * Animates a progress bar up to a fixed value of 10000, the same value setMaxProgress sets as max,
 * so calling that first makes the animation end at a full bar.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

fun ProgressBar.animateProgress() {
    val oldProgressBarAnimation = ObjectAnimator.ofInt(this, "progress", progress, 10000)
    oldProgressBarAnimation.duration = 500
    oldProgressBarAnimation.interpolator = DecelerateInterpolator()
    // Starts 300 ms after the call and finishes 500 ms later, slowing toward the end.
    oldProgressBarAnimation.startDelay = 300
    oldProgressBarAnimation.start()
}

fun ProgressBar.setMaxProgress() {
    max = 10000
}
