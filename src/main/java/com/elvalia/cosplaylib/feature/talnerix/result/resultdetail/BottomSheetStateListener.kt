/*
 * Ties the visibility of the fragment's pageWrapper to the bottom sheet's state. The wrapper is
 * shown when the sheet is fully expanded and hidden when it collapses, while slide progress is
 * ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class BottomSheetStateListener(private val fragment: ResultDetailFragmentAll) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
    ) {
        // Dragging, settling, hidden and other states fall through and leave the wrapper as it
        // was. A null binding turns both branches into no-ops.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.binding?.pageWrapper?.show()
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.binding?.pageWrapper?.hide()
            }
        }
    }

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    )  = Unit
}
