/*
 * Adapter delegate that renders the section info row for ResultInfoData items. createViewHolder
 * inflates the row layout and gives a SectionInfoHolder the adapter's click callback, and
 * bindViewHolder casts both the holder and the item before calling bind. The casts assume the
 * adapter sends only ResultInfoData to this delegate's view type; any other pairing throws
 * ClassCastException.
 */
package app.resultlist.holders

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.ui.delegate.DelegateAdapter
import com.elvalia.cosplaylib.databinding.RowSectionResultInfoBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultInfoData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

class SectionInfoDelegate :
    AdapterDelegate<RowViewHolder, BaseAdapterData>() {
    init {
        enabled = true
    }

    /**
     * The layout id doubles as the view type, matching the layout inflated in createViewHolder.
     */
    override fun getViewType(): Int = LayoutIds.row_section_result_info

    override fun getDataClass(): KClass<ResultInfoData> =
        ResultInfoData::class

    override fun bindViewHolder(
        holder: RowViewHolder,
        item: BaseAdapterData,
        position: Int
    ) {
        (holder as SectionInfoHolder).bind(item as ResultInfoData, position)
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        onClick: ((Any) -> Unit)?
    ): RowViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies layout params.
        return SectionInfoHolder(
            RowSectionResultInfoBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.row_section_result_info, parent, false)
            ), onItemClick = onClick
        )
    }

    inner class SectionInfoHolder(
        binding: RowSectionResultInfoBinding,
        val onItemClick: ((Any) -> Unit)?
    ) : RowViewHolder(binding) {
        override fun onBind(item: BaseAdapterData, position: Int) {
            // The cast throws ClassCastException if the adapter routes a different data type to
            // this holder.
            val section = item as ResultInfoData
        }
    }

}
