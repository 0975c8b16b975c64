/*
 * Shows a list of BaseAdapterData items with several row kinds by routing each item to the first
 * AdapterDelegate whose data class matches it. getItemViewType takes that delegate's view type.
 * onCreateViewHolder looks up the delegate with the same view type to build the holder, and
 * onBindViewHolder repeats the class match to bind the row. Each item's class match and view type
 * must therefore point to the same delegate. Attach and detach events are forwarded to the
 * RowViewHolder, and submitted lists are diffed with BaseDiffCallback.
 */
package adapter.cosplay

import adapterbase.BaseDiffCallback
import adapterbase.DelegateAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * Adapter for handling multiple row types in a RecyclerView.
 *
 * @param adapterRowTypes List of AdapterDelegate instances for different row types.
 * @param onItemClick Callback handed to every created view holder.
 */
abstract class MultiRowAdapter
(
    val adapterRowTypes: List<AdapterDelegate<out RowViewHolder<*, *>, out BaseAdapterData>>,
    val onItemClick: ((Any) -> Unit)?
) : DelegateAdapter, ListAdapter<BaseAdapterData, RecyclerView.ViewHolder>(BaseDiffCallback) {

    // Delegate order matters: if a delegate for a base class comes before one for its subclass,
    // the first match wins. An item that no delegate accepts throws RuntimeException.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return adapterRowTypes.firstOrNull {
            it.getDataClass().isInstance(item)
        }?.getViewType()
            ?: throw RuntimeException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowViewHolder = holder as RowViewHolder<*, *>

        val item = getItem(position)
        // The delegate is found again by the item's class rather than by the holder's view type.
        // The unchecked cast lets bindViewHolder accept the star-projected holder and item.
        @Suppress("UNCHECKED_CAST")
        val data = (adapterRowTypes.firstOrNull {
            it.getDataClass().isInstance(item)
        }
            ?: throw RuntimeException()) as AdapterDelegate<RowViewHolder<*, *>, BaseAdapterData>

        data.bindViewHolder(rowViewHolder, getItem(position), position)

        // This cast assumes a StaggeredGridLayoutManager; any other layout params fail here. The
        // delegate's enabled flag decides whether the row spans every column.
        val lp = rowViewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        lp.isFullSpan = data.enabled
    }

    // The viewType comes from getItemViewType, so each delegate needs its own getViewType value.
    // If two delegates share one, the first builds the holder. Every holder receives this adapter
    // and onItemClick.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterRowTypes.firstOrNull {
            it.getViewType() == viewType
        }?.let {
            it.createViewHolder(parent, this, onItemClick)
        } ?: throw RuntimeException()
    }

    // Holders come only from delegates' createViewHolder, whose type is bounded by RowViewHolder,
    // so the cast is expected to hold.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val rowViewHolder = holder as RowViewHolder<*, *>
        rowViewHolder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val rowViewHolder = holder as RowViewHolder<*, *>
        rowViewHolder.onDetach()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as RowViewHolder<*, *>
    }
}
