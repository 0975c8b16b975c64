/*
 * RecyclerView ListAdapter that shows mixed BaseAdapterData rows by routing each item to the first
 * AdapterDelegate in rowTypes whose dataClass accepts it. That delegate's viewType selects the
 * factory in onCreateViewHolder, and the same delegate binds the holder, while attach and detach
 * events pass straight to the holder. Item diffing comes from AdapterDiffCallback.
 */
package app.ui.adapter

import android.view.ViewGroup
import app.ui.delegate.DelegateAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

abstract class MultiRowAdapter(
    val rowTypes: List<AdapterDelegate<out RowViewHolder, out BaseAdapterData>>,
    val onItemClick: ((Any) -> Unit)?
) : ListAdapter<BaseAdapterData, RowViewHolder>(AdapterDiffCallback), DelegateAdapter {

    /**
     * The order of rowTypes breaks ties, so a superclass delegate listed earlier wins over a
     * subclass one, and an item that matches none throws.
     */
    final override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as BaseAdapterData

        for (rowType in rowTypes) {
            if (rowType.dataClass.isInstance(item)) {
                return rowType.viewType
            }
        }

        throw RuntimeException()
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = getItem(position) as BaseAdapterData

        val rowTypeForItem =
            rowTypes.find { rowType -> rowType.dataClass.isInstance(item) } ?: throw RuntimeException()

        (rowTypeForItem as AdapterDelegate<RowViewHolder, BaseAdapterData>).bindViewHolder(holder, getItem(position), position)
    }

    /**
     * Duplicate viewType values resolve to the first listed delegate, so each delegate needs a
     * distinct one.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val rowType = rowTypes.find { rowType -> rowType.viewType == viewType }
            ?: throw RuntimeException()

        return rowType.createViewHolder(parent as RecyclerView, this, onItemClick)
    }

    final override fun onViewAttachedToWindow(holder: RowViewHolder) {
        holder.onAttach()
    }

    final override fun onViewDetachedFromWindow(holder: RowViewHolder) {
        holder.onDetach()
    }

    final override fun onViewRecycled(holder: RowViewHolder) {
        // Nothing to release when a holder is recycled.
    }
}
