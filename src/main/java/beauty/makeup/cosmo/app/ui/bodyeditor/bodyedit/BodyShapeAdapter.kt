/*
 * Lists body shapes as selectable rows showing an icon, a name, a pro badge, a modified marker and
 * a selection highlight. Selection is a single index, selectedPosition; only the old and the new
 * row are rebound when it moves. Clicks go through BodyShapeClickListener, which acts by the
 * shape's proType. Try and Free shapes are selected, and Pro shapes call onRestore. The restore
 * row calls onReset while it is disabled, and it stays dimmed until some item in the current list
 * reports a modification.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.PorterDuff.Mode
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.databinding.ItemBodyEditBinding
import androidx.core.content.ContextCompat
import app.bodyedit.tools.BodyShape
import beauty.makeup.cosmo.app.utils.SharedCounter

class BodyShapeAdapter :
    ListAdapter<BodyShape, RecyclerView.ViewHolder>(ShapeDiffCallback()) {

    var onShapeSelected: ((shape: BodyShape) -> Unit)? = null
    var onShapeLongPressed: (() -> Unit)? = null
    var onRestore: (() -> Unit)? = null
    var onReset: (() -> Unit)? = null
    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_body_edit, parent, false)
        val binding = ItemBodyEditBinding.bind(view)
        return ShapeViewHolder(binding)
    }

    /**
     * onCreateViewHolder only ever creates ShapeViewHolder, so this cast matches every holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShapeViewHolder).bind(getItem(position), position)
    }

    /**
     * Declared inner so it can read the adapter's selectedPosition and currentList.
     */
    inner class ShapeViewHolder(private val binding: ItemBodyEditBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: BodyShape, position: Int) {
            binding.icon.setImageResource(model.iconRes())
            binding.name.text = model.name
            binding.proBadge.isVisible = model.proType != ProType.Free
            updateSelectedState(model, isSelectable(model), position)
            // A new listener is attached on each bind. It reads the holder's current adapter
            // position on click instead of the position bound here.
            binding.root.setOnClickListener(BodyShapeClickListener(this, model, position, this@BodyShapeAdapter))
        }

        private fun onItemClick(model: BodyShape, position: Int) {
            val isSelectable = isSelectable(model)
            if (isSelectable) {
                onShapeSelected?.invoke(model)
                notifyItemChanged(selectedPosition)
                selectedPosition = position
                notifyItemChanged(selectedPosition)
            }
        }

        // The restore entry is only enabled once some shape has been modified
        fun isSelectable(model: BodyShape): Boolean {
            if (model.id == "restore") {
                // On an empty list, any returns false, so restore stays disabled.
                return currentList.any { it.isModified() }
            }
            return true
        }

        private fun updateSelectedState(model: BodyShape, canSelect: Boolean, position: Int) {
            // The highlight depends only on the position index. After items move, it follows the
            // index and not the shape.
            val isSelected = selectedPosition == position
            val colorState = if (isSelected) {
                R.color.primary
            } else {
                R.color.onSurface70
            }
            // The restore row is dimmed to half opacity while it can't be selected, and every
            // other row stays fully opaque.
            val alpha = if (canSelect) {
                1f
            } else 0.5f
            binding.root.alpha = alpha
            binding.icon.setColorFilter(ContextCompat.getColor(binding.icon.context, colorState), Mode.SRC_IN)
            binding.name.setTextColor(ContextCompat.getColor(binding.name.context, colorState))
            binding.isUsedIndicator.apply {
                setColorFilter(ContextCompat.getColor(context, colorState), Mode.SRC_IN)
            }
            // isInvisible keeps the marker's space, so names don't shift when a shape becomes
            // modified.
            binding.isUsedIndicator.isInvisible = !model.isModified()
            binding.selectedItemBg.isVisible = isSelected
        }
    }

    class ShapeDiffCallback : DiffUtil.ItemCallback<BodyShape>() {
        /**
         * Rows are matched by id, so a shape whose contents change keeps its row.
         */
        override fun areItemsTheSame(oldItem: BodyShape, newItem: BodyShape): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BodyShape, newItem: BodyShape): Boolean {
            // Relies on BodyShape's equals; a submitted list rebinds a row only when that
            // comparison reports a difference.
            return oldItem == newItem
        }
    }

    class BodyShapeClickListener(
        private val holder: BodyShapeAdapter.ShapeViewHolder,
        private val shape: BodyShape,
        private val position: Int,
        private val adapter: BodyShapeAdapter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Uses the live adapter position, not the one captured at bind. NO_POSITION, which can
            // occur while the row is being removed, ignores the click.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val selectable = holder.isSelectable(shape)
            val isRestore = shape.id == "restore"
            if (selectable) {
                with(adapter) {
                    // with is inline, so this return leaves onClick; tapping the already selected
                    // row does nothing.
                    if (selectedPosition == position) return
                    when (shape.proType) {
                        ProType.Try, ProType.Free -> {
                            this.onShapeSelected?.invoke(shape)
                            notifyItemChanged(selectedPosition)
                            selectedPosition = position
                            notifyItemChanged(selectedPosition)
                            if (shape.proType == ProType.Try) {
                                // fires only on the first selection of a Try shape
                                if (++SharedCounter.count == 1) {
                                    onShapeLongPressed?.invoke()
                                }
                            }
                        }

                        // Pro shapes are never selected here; the selection and highlight stay
                        // unchanged.
                        ProType.Pro -> {
                            onRestore?.invoke()
                        }

                        else -> {}
                    }
                }
            } else if (isRestore) {
                adapter.onReset?.invoke()
            }
        }
    }
}
