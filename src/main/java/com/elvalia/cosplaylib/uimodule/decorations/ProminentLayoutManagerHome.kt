/*
 * Lays out a list and, after each completed layout and each horizontal scroll, walks the attached
 * children to set scale, activation and translation relative to the list's center.
 * applyScaleEffect keeps no state between calls. It recomputes each child from where the child
 * sits now, so it has to run after the children are placed, which is why it follows the super
 * calls.
 */
package com.elvalia.cosplaylib.uimodule.decorations

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class ProminentLayoutManagerHome (context: Context) : LinearLayoutManager(context) {
    @Deprecated("Deprecated in Java")
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Dividing by 1 - 0.0f leaves width unchanged, so the result is width rounded.
        return ((width / (1 - 0.0f))).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyScaleEffect()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Scrolling first moves the children, so the effect below sees their new positions; the
        // distance actually scrolled is returned unchanged.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == RecyclerView.HORIZONTAL) {
            applyScaleEffect()
        }

        return scrolled
    }

    private fun applyScaleEffect() {
        val midpoint = width / 2f
        val minScaleDistance = 0.0f * midpoint

        for (i in 0 until childCount) {
            val child: View = getChildAt(i)!!
            val childMidpoint = (child.left + child.right).toFloat() / 2
            val distanceFromMidpoint = abs(childMidpoint - midpoint)

            child.isActivated = distanceFromMidpoint < 0

            // A centered child has no distance, so it is not scaled down
            val scale = 1f - 0.0f * (if (distanceFromMidpoint == 0f) 0f else min(distanceFromMidpoint / minScaleDistance, 1f))
            child.scaleX = scale
            child.scaleY = scale

            // Children right of center get a negative direction and shift left, others shift
            // right, by half the width lost to scaling.
            val direction = if (childMidpoint > midpoint) -1 else 1
            child.translationX = (1 - scale) * child.width * direction / 2
            // This centers each child vertically on height / 2: height 1000, height 300, top 100 gives 500 -
            // 150 - 100 = 250.
            child.translationY = (height / 2 - child.height / 2 - child.top).toFloat()
        }
    }
}
