/*
 * Lays items out horizontally. After every layout pass and horizontal scroll, it recomputes each
 * attached child's activation, scale and translation relative to the layout's center. A child is
 * activated when its center lies strictly within prominentThreshold pixels of that center. With
 * scaleReduction at 0, every scale is 1 and every horizontal shift is 0, so the pass effectively
 * updates activation and vertical centering.
 */
package com.elvalia.cosplaylib.uimodule.carouselimages

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import res.Dimens

import kotlin.math.abs
import kotlin.math.roundToInt

class ProminentLayoutManager(
    context: Context
) : LinearLayoutManager(context, HORIZONTAL, false) {

    val scaleReduction = 0f
    val spreadFactor = 1.5f
    val prominentThreshold: Int

    init {
        prominentThreshold = context.resources.getDimensionPixelSize(Dimens.prominent_threshold)
    }

    //extra space laid out beyond the visible area.
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // With scaleReduction 0 this equals width, so a 1080 px wide list lays out 1080 extra px.
        return (width / (1 - scaleReduction)).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateChildTransforms()
    }

    fun updateChildTransforms() {
        val layoutCenter = width / 2f
        val layoutHalfQuarter = layoutCenter * spreadFactor
        val childCount = childCount
        var scaledShift = 0f

        for (index in 0 until childCount) {
            val child = getChildAt(index)!!
            val childCenter = (child.left + child.right).toFloat() / 2f
            val distance = abs(childCenter - layoutCenter)
            val isProminent = distance < prominentThreshold
            child.isActivated = isProminent
            // For width 1080 (center 540, layoutHalfQuarter 810) and a scaleReduction of 0.2, a
            // child 405 px from center gets 1 - 0.2 * 0.5 = 0.9.
            val scale = 1f - scaleReduction * (distance / layoutHalfQuarter).coerceAtMost(1f)

            child.scaleX = scale
            child.scaleY = scale

            val direction = if (childCenter > layoutCenter) -1 else 1
            val shift = direction * (1 - scale) * child.width / 2f
            child.translationX = scaledShift + shift
            // Centers the child vertically: height 400, child height 300 and top 0 give 200 - 150
            // - 0 = 50.
            child.translationY = (height / 2 - child.height / 2 - child.top).toFloat()
            // A positive shift, for a child at or left of center, also pushes the previous child
            // right by twice the shift. A negative shift, for a child right of center, is carried
            // into the next child through scaledShift.
            if (shift > 0.0f && index >= 1) {
                val child1 = getChildAt(index - 1)!!
                child1.translationX = child1.translationX + 2 * shift
                scaledShift = 0.0f
            } else if (shift < 0.0f) {
                scaledShift = 2 * shift
            } else {
                scaledShift = 0.0f
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            updateChildTransforms()
        }
        return scrolled
    }
}
