package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager

/**
 * Runnable that moves the carousel to the view model's selectedIndex.
 */
class ScrollToItemRunnable(
    view: RecyclerView,
    private val layoutManager: ProminentLayoutManager,
    private val fragment: ResultDetailFragmentAll,
    private val snapHelper: SnapHelper,
    private val reverseScroll: Boolean
) : Runnable {
    override fun run() {
        // If no view is returned for selectedIndex, run does nothing.
        val snapView = layoutManager.findViewByPosition(fragment.viewModel.selectedIndex)
        if (snapView != null) {
            val snapDistance =
                snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)!!

            // Jump to the selected item offset by the snap distance, dropping any pending saved anchor
            if (reverseScroll) {
                // Reverse scrolling negates the first snap distance component, e.g. 40 becomes
                // -40.
                layoutManager.scrollToPositionWithOffset(fragment.viewModel.selectedIndex, -snapDistance[0])
            } else {
                layoutManager.scrollToPositionWithOffset(fragment.viewModel.selectedIndex, snapDistance[0])
            }
        }
    }
}
