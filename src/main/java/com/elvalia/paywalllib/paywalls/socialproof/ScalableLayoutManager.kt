package com.elvalia.paywalllib.paywalls.socialproof

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class ScalableLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    // How much to scale down views (0.0 to 1.0)
    private val scaleAmount = 0.1f

    // Multiple of half the width at which the full scale-down is reached
    private val falloffDistance = 2.0f

    /**
     * Reapplying scales after each layout pass gives newly laid out children their scale before
     * any scroll.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateChildScales()
    }

    /**
     * Example: width 1000 gives midpoint 500 and maxDistance 1000; a child centred at 900 is 400
     * away, so scale = 1 - 0.1 * 400 / 1000 = 0.96. Children 1000 or more away stay at 0.9.
     */
    private fun updateChildScales() {
        val parentMidpoint = width / 2.0f
        val maxDistance = falloffDistance * parentMidpoint

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!

            // Calculate how far this child is from the center of the RecyclerView
            val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f
            val distanceFromCenter = min(maxDistance, abs(parentMidpoint - childMidpoint))

            // Scale down based on distance from center
            val scale = 1 - scaleAmount * distanceFromCenter / maxDistance

            // Apply the scale
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    /**
     * Scales are recomputed on every scroll step, so they follow the children as they move.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        if (orientation == HORIZONTAL) {
            updateChildScales()
        }

        return scrolled
    }
}
