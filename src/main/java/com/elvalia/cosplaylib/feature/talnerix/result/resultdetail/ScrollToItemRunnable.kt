package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager
import kotlin.jvm.internal.Ref

/**
 * Runnable that moves the carousel to the view model's selectedIndex. The refs are read only when
 * it runs, so it uses whatever layout manager and snap helper they hold at that moment.
 */
class ScrollToItemRunnable(
    view: RecyclerView,
    private val layoutManagerRef: Ref.ObjectRef<ProminentLayoutManager>,
    private val fragment: ResultDetailFragmentAll,
    private val snapHelperRef: Ref.ObjectRef<z_2>,
    private val reverseScroll: Boolean
) : Runnable {
    override fun run() {
        // If no view is returned for selectedIndex, run does nothing.
        val snapView = layoutManagerRef.element.q(fragment.viewModel.selectedIndex)
        if (snapView != null) {
            val snapDistance =
                snapHelperRef.element.b(layoutManagerRef.element, snapView)!!

            // Jump to the selected item offset by the snap distance, dropping any pending saved anchor
            if (reverseScroll) {
                val layoutManager = layoutManagerRef.element
                layoutManager.x = fragment.viewModel.selectedIndex
                // Reverse scrolling negates the first snap distance component, e.g. 40 becomes
                // -40.
                layoutManager.y = -snapDistance[0]
                layoutManager.z?.a = -1
                layoutManager.p0()
            } else {
                val layoutManager = layoutManagerRef.element
                layoutManager.x = fragment.viewModel.selectedIndex
                layoutManager.y = snapDistance[0]
                layoutManager.z?.a = -1
                layoutManager.p0()
            }
        }
    }
}
