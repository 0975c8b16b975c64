/*
 * Scrolls a RecyclerView list so the target item ends up centered, not just visible. Each
 * smoothScrollToPosition call builds a new CenterSmoothScroller, which uses a center-to-center
 * offset and a fixed speed.
 */
package com.elvalia.cosplaylib.uimodule.decorations

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager (context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: CenterSmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    internal inner class CenterSmoothScroller constructor(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
            snapPreference: Int,
        ): Int {
            // Returns box center minus view center: box 0 to 1000 and view 100 to 300 give 500 -
            // 200 = 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel, the same at any density, so 1000 pixels take about 500 ms.
            return 0.5f
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

    }
}
