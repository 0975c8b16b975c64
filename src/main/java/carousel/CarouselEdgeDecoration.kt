/*
 * Pads the outer side of the first and last carousel items by half the width the item leaves free
 * in the parent, and reversed swaps which side gets it.
 */
package carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CarouselEdgeDecoration(private val reversed: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val width = view.layoutParams.width
        // Uses the width set in the item's layout params, so a 910-wide item in a 1000-wide parent
        // gets 45.
        val padding = (parent.width - width) / 2

        if (!reversed) {
            if (position == 0) {
                outRect.right = padding
            } else if (position == state.itemCount - 1) {
                outRect.left = padding
            }
        } else {
            if (position == 0) {
                outRect.left = padding
            } else if (position == state.itemCount - 1) {
                outRect.right = padding
            }
        }
    }
}
