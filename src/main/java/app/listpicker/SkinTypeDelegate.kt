/*
 * Renders selectable skin type rows in a delegate-based RecyclerView list. createViewHolder
 * inflates the row layout and keeps the adapter's click callback in the holder. bindViewHolder
 * narrows both arguments and passes them to holder.bind. onBind loads the image with Glide, shows
 * the selected or unselected background and attaches a click listener. The data class and layout
 * id returned at the end identify which rows this delegate serves, and the layout id also serves
 * as the view type.
 */
package app.listpicker

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.Drawables
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.ui.delegate.DelegateAdapter
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.RowSelectSkinTypeBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

internal class SkinTypeDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    class SkinTypeViewHolder(
        override val binding: RowSelectSkinTypeBinding,
        val clickListener: ((uiEventData: Any) -> kotlin.Unit)?,
    ) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, index: kotlin.Int) {
            // The cast throws ClassCastException if any other data reaches this holder.
            data as SkinTypeData
            binding.image.apply {
                Glide.with(binding.root.context)
                    .load(data.resourceId)
                    .into(this)
            }

            if (data.isSelected) {
                binding.imageHolder.setBackgroundResource(Drawables.bg_select_skin_color_enabled)
            } else {
                binding.imageHolder.setBackgroundResource(Drawables.bg_select_skin_color_disabled)
            }

            // A new listener on each bind makes a recycled row report the data it now shows, not
            // an earlier item.
            binding.root.setOnClickListener(SkinTypeClickListener(this, data))
        }
    }

    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, index: Int) {
        holder as SkinTypeViewHolder
        data as SkinTypeData
        holder.bind(data, index)
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        clickListener: ((uiEventData: Any) -> Unit)?,
    ): RowViewHolder {
        val binding = RowSelectSkinTypeBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.row_select_skin_type,
                parent, false,
            ),
        )
        return SkinTypeViewHolder(binding, clickListener)
    }

    override fun getDataClass(): KClass<SkinTypeData> {
        return SkinTypeData::class
    }

    override fun getViewType(): Int {
        return LayoutIds.row_select_skin_type
    }
}
