/*
 * After the carousel stops scrolling, finds the item that the SnapHelper centred and writes its
 * position into the fragment's view model and toolbar title.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.res2.StringIds
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager

class PageIndicatorScrollListener(
    private val snapHelper: SnapHelper,
    private val layoutManager: ProminentLayoutManager,
    private val fragment: ResultDetailFragmentAll
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Updates happen only once scrolling stops, not while the list is dragging or settling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val centerView =
                snapHelper.findSnapView(layoutManager)

            // findSnapView can return null, for example when there are no children, and in that
            // case nothing is updated.
            if (centerView != null) {
                val adapterPosition = layoutManager.getPosition(centerView)
                fragment.viewModel.totalCount = adapterPosition
                // The title shows a one-based position over the item count. For example, the third
                // of five items has position 2, so it is formatted with "3" and "5".
                fragment.binding?.toolbarTitle?.text = fragment.requireContext().getString(StringIds.cosplaylib_of, (adapterPosition + 1).toString(), fragment.viewModel.resultItems.size.toString())
            }
        }
    }
}
