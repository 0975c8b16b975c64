/*
 * Pages BaseAdapterData items into a RecyclerView by sending each row to the first delegate in the
 * list whose data class matches the item. getItemViewType takes that delegate's view type.
 * onCreateViewHolder builds the holder with the delegate that owns that view type.
 * onBindViewHolder matches again to bind.
 */
package app.adapter

import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.ui.adapter.AdapterDiffCallback
import app.ui.delegate.DelegateAdapter
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * Adapter that uses ordered row adapters as delegates to bind different view types
 * @param adapterRowTypes list of [AdapterDelegate] for different view type bindings
 * @param onRowEvent callback handed to every created view holder
 */
abstract class MultiRowAdapter(
    private val adapterRowTypes: List<AdapterDelegate<out RowViewHolder, out BaseAdapterData>>,
    private val onRowEvent: ((Any) -> Unit)?
) : PagingDataAdapter<BaseAdapterData, RowViewHolder>(AdapterDiffCallback), DelegateAdapter {

    /**
     * Delegate order matters: an item that is an instance of several data classes gets the first
     * listed delegate's view type, and no match throws RuntimeException.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        val delegate: AdapterDelegate<out RowViewHolder, out BaseAdapterData> =
            adapterRowTypes.firstOrNull { it.dataClass.isInstance(data) } ?: throw RuntimeException()
        return delegate.viewType
    }

    /**
     * Null items, such as paging placeholders, are left unbound; the cast lets the matched
     * delegate take the holder and data as its own types.
     */
    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val data = getItem(position)
        data?.let {
            val delegate = (adapterRowTypes.firstOrNull { it.dataClass.isInstance(data) } ?: throw RuntimeException())
                as AdapterDelegate<RowViewHolder, BaseAdapterData>
            delegate.bindViewHolder(holder, data, position)
        }
    }

    /**
     * View types must be unique across delegates, since only the first delegate with this view
     * type creates the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        var vh: RowViewHolder = (adapterRowTypes.firstOrNull {
            it.viewType == viewType
        } ?: throw RuntimeException()).createViewHolder(parent as RecyclerView, this, onRowEvent)
        return vh
    }

    override fun onViewAttachedToWindow(holder: RowViewHolder) {
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: RowViewHolder) {
        holder.onDetach()
    }

    override fun onViewRecycled(holder: RowViewHolder) {
        // no per-holder work here
    }
}
