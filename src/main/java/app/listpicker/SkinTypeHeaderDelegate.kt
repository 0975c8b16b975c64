/*
 * Renders the text header row of the skin type list. createViewHolder inflates the step header
 * layout. bindViewHolder narrows holder and data and passes them to bind, and onBind writes the
 * header string into the header view.
 */
package app.listpicker

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.ui.delegate.DelegateAdapter
import com.elvalia.cosplaylib.databinding.RowStepHeaderBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

internal class SkinTypeHeaderDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    class SkinTypeHeaderViewHolder(
        override val binding: RowStepHeaderBinding,
        val clickListener: ((uiEventData: Any) -> Unit)?,
    ) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, index: Int) {
            // The cast fails with ClassCastException for data that is not a header.
            data as SkinTypeHeaderData
            binding.header.text = data.header
        }
    }

    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, index: Int) {
        holder as SkinTypeHeaderViewHolder
        data as SkinTypeHeaderData
        holder.bind(data, index)
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        clickListener: ((uiEventData: Any) -> Unit)?,
    ): RowViewHolder {
        val binding = RowStepHeaderBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.row_step_header,
                parent, false,
            ),
        )
        return SkinTypeHeaderViewHolder(binding, clickListener)
    }

    /**
     * This class and the layout id below mark the rows this delegate handles, and the layout id
     * also serves as the view type.
     */
    override fun getDataClass(): KClass<SkinTypeHeaderData> {
        return SkinTypeHeaderData::class
    }

    override fun getViewType(): Int {
        return LayoutIds.row_step_header
    }
}
