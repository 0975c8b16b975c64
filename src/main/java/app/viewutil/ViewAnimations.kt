/*
 * Fades a view in or out over 200 ms, or sets alpha and visibility at once when not animated.
 */
package app.viewutil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

fun View.fadeOutAndGone(animated: Boolean) {
    if (animated) {
        // Visibility becomes GONE only after the fade finishes, so the fade stays visible and
        // layout shifts at the end.
        animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = View.GONE
            }
        })
    } else {
        alpha = 0f
        visibility = View.GONE
    }
}

fun View.fadeOutAndInvisible(animated: Boolean) {
    if (animated) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = View.INVISIBLE
            }
        })
    } else {
        alpha = 0f
        visibility = View.INVISIBLE
    }
}

fun View.fadeIn(animated: Boolean) {
    if (animated) {
        // Visibility is set to VISIBLE at animation start, so the view appears before alpha rises
        // to 1.
        animate().alpha(1f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                visibility = View.VISIBLE
            }
        })
    } else {
        alpha = 1f
        visibility = View.VISIBLE
    }
}
