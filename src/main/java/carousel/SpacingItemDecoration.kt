/*
 * Splits the spacing between neighbouring items: each inner side gets spacing / 2, and the outer
 * sides of the first and last items get 0. With spacing 20 the gap is 20, and with 21 integer
 * division gives 10 per side and a gap of 20.
 */
package carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int, private val reversed: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val index = parent.getChildAdapterPosition(view)

        if (reversed) {
            outRect.left = if (index == 0) 0 else spacing / 2
            outRect.right = if (index == state.itemCount - 1) 0 else spacing / 2
        } else {
            outRect.right = if (index == 0) 0 else spacing / 2
            outRect.left = if (index == state.itemCount - 1) 0 else spacing / 2
        }
    }
}
