package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.View
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.utils.SharedCounter
import app.bodyedit.tools.BodyShape

/**
 * Handles a tap on one body-shape item: selects Try/Free shapes, routes Pro shapes to onRestore,
 * and resets through the non-selectable restore item.
 */
class BodyShapeClickListener(
    private val holder: BodyShapeAdapter.ShapeViewHolder,
    private val shape: BodyShape,
    private val position: Int,
    private val adapter: BodyShapeAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        val selectable = holder.isSelectable(shape)
        val isRestore = shape.id == "restore"
        if (selectable) {
            with(holder.outerAdapter) {
                // Re-tapping the current item does nothing, so onShapeSelected and the Try counter
                // do not fire twice.
                if (selectedPosition == position) return
                when (shape.proType) {
                    ProType.Try, ProType.Free -> {
                        this.onShapeSelected?.invoke(shape)
                        // The old row is notified before selectedPosition changes, so both the old
                        // and new rows redraw.
                        notifyItemChanged(selectedPosition)
                        selectedPosition = position
                        notifyItemChanged(selectedPosition)
                        if (shape.proType == ProType.Try) {
                            // fires only on the first selection of a Try shape
                            if (++SharedCounter.tryCount == 1) {
                                onShapeLongPressed?.invoke()
                            }
                        }
                    }

                    ProType.Pro -> {
                        onRestore?.invoke()
                    }

                    else -> {}
                }
            }
        } else if (isRestore) {
            // Only reached for the restore item when it is not selectable.
            adapter.onReset?.invoke()
        }
    }
}
