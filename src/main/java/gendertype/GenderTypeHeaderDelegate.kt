/*
 * Renders GenderTypeHeaderData as a step header row: the DelegateAdapter matches data through
 * getDataClass, creates holders by inflating row_step_header, and binds each one by copying the
 * data's header text into the header view.
 */
package gendertype

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.databinding.RowStepHeaderBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.ui.delegate.DelegateAdapter
import kotlin.reflect.KClass

class GenderTypeHeaderDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {
    /**
     * Sets the inherited enabled flag at construction; the item delegate in this package does not
     * touch it.
     */
    init {
        enabled = true
    }

    override fun getDataClass(): KClass<GenderTypeHeaderData> {
        return GenderTypeHeaderData::class
    }

    /**
     * The view type is the same layout ID that createViewHolder inflates, so type and layout
     * cannot drift apart.
     */
    override fun getViewType(): Int {
        return LayoutIds.row_step_header
    }

    /**
     * Both casts assume the holder came from this delegate's createViewHolder and the data matched
     * getDataClass; anything else throws ClassCastException.
     */
    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        (holder as GenderTypeHeaderViewHolder).bind(data as GenderTypeHeaderData, position)
    }

    override fun createViewHolder(
        parent: RecyclerView, adapter: DelegateAdapter, callback: ((msg: Any) -> Unit)?
    ): RowViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.row_step_header, parent, false)
        val binding = RowStepHeaderBinding.bind(itemView)
        return GenderTypeHeaderViewHolder(binding, callback)
    }

    inner class GenderTypeHeaderViewHolder(
        binding: RowStepHeaderBinding, val clickListener: ((msg: Any) -> Unit)?
    ) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            data as GenderTypeHeaderData
            (binding as RowStepHeaderBinding).header.text = data.header
        }
    }
}
