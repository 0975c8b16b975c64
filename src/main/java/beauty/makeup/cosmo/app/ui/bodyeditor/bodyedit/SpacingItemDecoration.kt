/*
 * Adds horizontal gaps between RecyclerView items with no gap at the outer ends. The spacing is
 * computed lazily from the parent's width in dp and cached for later calls. Which end of an item
 * is left flush depends on reverseLayout.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import beauty.makeup.cosmo.app.utils.ext.normalize

class SpacingItemDecoration(private val reverseLayout: Boolean) : RecyclerView.ItemDecoration() {

    /**
     * A value of 0 means not yet computed; once set, the value is kept even if the parent's width
     * changes later.
     */
    private var spacing = 0f

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (spacing == 0f) {
            spacing = normalize(
                value = parent.width.toFloat() / view.context.resources.displayMetrics.density - 4,
                spacing = 74f
            )
        }
        // If the first position read is −1, a second value from the same lookup is tried. If that
        // is also −1, the method returns with only the offsets from super.
        val viewHolder = parent.J(view) ?: return
        var position = viewHolder.f()
        if (position == -1) {
            position = parent.J(view)?.d ?: return
            if (position == -1) return
        }
        val itemCount = state.b()
        // Each side gets half the spacing in pixels, so neighbours add up to a full gap: 20 dp at
        // density 3 gives 30 px per side.
        val normalizedSpacing = (spacing * view.context.resources.displayMetrics.density / 2).toInt()
        with(outRect) {
            // With 5 items in reverse layout, item 0 has no left gap and item 4 has no right gap;
            // the non-reverse branch swaps these sides.
            if (reverseLayout) {
                left = if (position == 0) 0 else normalizedSpacing
                right = if (position == itemCount - 1) 0 else normalizedSpacing
            } else {
                left = if (position == itemCount - 1) 0 else normalizedSpacing
                right = if (position == 0) 0 else normalizedSpacing
            }
            // Vertical offsets are always cleared, so this decoration never adds vertical space.
            top = 0
            bottom = 0
        }
    }
}
