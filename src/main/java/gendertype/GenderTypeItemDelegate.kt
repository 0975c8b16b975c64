/*
 * Renders selectable GenderTypeData rows with row_select_gender_type: each bind sets the label,
 * chooses an enabled or disabled background from isSelected, and attaches a
 * GenderTypeClickListener that hands the row's data to the callback given to createViewHolder.
 */
package gendertype

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.Drawables
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.databinding.RowSelectGenderTypeBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.ui.delegate.DelegateAdapter
import kotlin.reflect.KClass

class GenderTypeItemDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    override fun getDataClass(): KClass<GenderTypeData> {
        return GenderTypeData::class
    }

    override fun getViewType(): Int {
        return LayoutIds.row_select_gender_type
    }

    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        (holder as GenderTypeViewHolder).bind(data as GenderTypeData, position)
    }

    /**
     * The adapter's callback is kept on the holder as clickListener; when it is null, rows still
     * take clicks but report nothing.
     */
    override fun createViewHolder(
        parent: RecyclerView, adapter: DelegateAdapter, callback: ((msg: Any) -> Unit)?
    ): RowViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.row_select_gender_type, parent, false)
        val binding = RowSelectGenderTypeBinding.bind(itemView)
        return GenderTypeViewHolder(binding, callback)
    }

    inner class GenderTypeViewHolder(
        binding: RowSelectGenderTypeBinding, val clickListener: ((msg: Any) -> Unit)?
    ) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            data as GenderTypeData
            (binding as RowSelectGenderTypeBinding).apply {
                genderTv.text = data.text

                // Both branches set a background, so a recycled view never keeps the previous
                // row's selected look.
                if (data.isSelected) {
                    container.setBackgroundResource(Drawables.bg_select_skin_color_enabled)
                } else {
                    container.setBackgroundResource(Drawables.bg_select_skin_color_disabled)
                }

                // A new listener is attached on every bind and captures the current data, so a
                // click reports the row now shown, not an earlier one.
                root.setOnClickListener(GenderTypeClickListener(this@GenderTypeViewHolder, data))
            }
        }
    }
}
