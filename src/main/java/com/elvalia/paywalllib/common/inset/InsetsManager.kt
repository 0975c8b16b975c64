/*
 * Keeps top and bottom spacer views clear of the system bars and caption bar by setting their
 * ConstraintLayout margins from window insets. handleInsets builds a callback, replays any insets
 * cached in lastWindowInsets, then installs an InsetsListener on the root view, which updates that
 * cache before calling the callback.
 */
package com.elvalia.paywalllib.common.inset

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal object InsetsManager {

    /**
     * Written by InsetsListener on every dispatch; null until the first dispatch happens.
     */
    var lastWindowInsets: WindowInsetsCompat? = null

    fun handleInsets(
        rootView: View,
        bottomView: Space?,
        topView: Space?,
    ) {
        // The union of caption and system bar types takes the largest inset on each side; e.g. a
        // 24px status bar and a 48px navigation bar give topMargin 24 and bottomMargin 48.
        val handleWindowInsets: (insets: WindowInsetsCompat) -> Unit = { insets: WindowInsetsCompat ->
            val safeInsets = insets.getInsets(
                WindowInsetsCompat.Type.captionBar()
                    or WindowInsetsCompat.Type.systemBars(),
            )

            if (bottomView != null) {
                // The cast throws ClassCastException unless the spacer's parent is a
                // ConstraintLayout.
                val bottomLayoutParams =
                    bottomView.layoutParams as ConstraintLayout.LayoutParams
                bottomLayoutParams.bottomMargin = safeInsets.bottom
                // Reassigning layoutParams requests a new layout, so the changed margin takes
                // effect.
                bottomView.layoutParams = bottomLayoutParams
            }

            if (topView != null) {
                val topLayoutParams =
                    topView.layoutParams as ConstraintLayout.LayoutParams
                topLayoutParams.topMargin = safeInsets.top
                topView.layoutParams = topLayoutParams
            }
        }

            // Once any insets have been cached, this applies the snapshot right away; the
            // listener is always registered so later inset changes update these spacers.
            lastWindowInsets?.let { insetsSnapshot ->
                handleWindowInsets.invoke(insetsSnapshot)
            }
            run {
                val windowInsetsListener = InsetsListener(listener = handleWindowInsets)
                ViewCompat.setOnApplyWindowInsetsListener(
                    rootView,
                    windowInsetsListener,
                )
            }
    }
}
