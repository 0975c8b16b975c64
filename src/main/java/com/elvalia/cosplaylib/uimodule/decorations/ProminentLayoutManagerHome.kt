package com.elvalia.cosplaylib.uimodule.decorations

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class ProminentLayoutManagerHome (context: Context) : LinearLayoutManager(context) {
    override fun X0(state: RecyclerView.State): Int {
        // Dividing by 1 - 0.0f leaves n unchanged, so the result is n rounded.
        return ((n / (1 - 0.0f))).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The effect is reapplied after every layout so new children get their scale and offsets.
        applyScaleEffect()
    }

    override fun q0(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.q0(dx, recycler, state)
        // Only horizontal scrolls reapply the effect.
        if (p == RecyclerView.HORIZONTAL) {
            applyScaleEffect()
        }

        return scrolled
    }

    private fun applyScaleEffect() {
        val midpoint = n / 2f
        val d0 = 0.0f * midpoint

        val childCount = v()
        for (i in 0 until childCount) {
            val child: View = u(i)!!
            val childMidpoint = (child.left + child.right).toFloat() / 2
            val d = abs(childMidpoint - midpoint)

            child.isActivated = d < 0

            // A centered child has no distance, so it is not scaled down
            val scale = 1f - 0.0f * (if (d == 0f) 0f else min(d / d0, 1f))
            child.scaleX = scale
            child.scaleY = scale

            // A child right of the midpoint shifts left, and the others shift right, by half the
            // width lost to scaling.
            val direction = if (childMidpoint > midpoint) -1 else 1
            child.translationX = (1 - scale) * child.width * direction / 2
            // This centers each child vertically on o / 2: o 1000, height 300, top 100 gives 500 -
            // 150 - 100 = 250.
            child.translationY = (o / 2 - child.height / 2 - child.top).toFloat()
        }
    }
}
