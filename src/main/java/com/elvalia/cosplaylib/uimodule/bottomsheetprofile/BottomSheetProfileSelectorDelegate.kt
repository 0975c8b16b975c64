package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import app.ui.delegate.DelegateAdapter
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.n_2
import com.elvalia.cosplaylib.databinding.RowItemBottomSheetProfileDialogBinding
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import kotlin.reflect.KClass
import app.res2.Drawables
import app.res2.LayoutIds

/**
 * Delegate for profile rows; its view type is the row layout id.
 */
class BottomSheetProfileSelectorDelegate : AdapterDelegate<BottomSheetProfileSelectorData>() {

    override fun bindViewHolder(
            viewHolder: RowViewHolder<BottomSheetProfileSelectorData>,
            model: BottomSheetProfileSelectorData,
            position: Int
    ) {
        viewHolder.bind(model, position)
    }

    override fun createViewHolder(
            parent: RecyclerView,
            adapter: DelegateAdapter,
            onItemClick: ((Any) -> Unit)?
    ): RowViewHolder<BottomSheetProfileSelectorData> {
        val binding = RowItemBottomSheetProfileDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BottomSheetProfileViewHolder(binding, onItemClick)
    }

    override fun getDataClass(): KClass<BottomSheetProfileSelectorData> {
        return BottomSheetProfileSelectorData::class
    }

    override fun getViewType() = LayoutIds.row_item_bottom_sheet_profile_dialog

    /**
     * onItemClick is the adapter callback; row taps pass the bound data to it.
     */
    inner class BottomSheetProfileViewHolder(
            binding: RowItemBottomSheetProfileDialogBinding,
            val onItemClick: ((Any) -> Unit)?
    ) : RowViewHolder<BottomSheetProfileSelectorData>(binding) {
        override fun onBind(data: BottomSheetProfileSelectorData, position: Int) {
            with(binding as RowItemBottomSheetProfileDialogBinding) {
                // profileImage only marks selection; the profile picture goes into icon.
                if (data.isSelected) {
                    profileImage.setImageResource(Drawables.ic_selected_style)
                } else {
                    profileImage.setImageResource(Drawables.ic_selectednot_style_profile)
                }
                text.text = data.text
                root.apply {
                    // Loaded with the row's own context, from imageUrl only; imageResourceId is
                    // not read here.
                    Glide.with(context).load(data.imageUrl).m(Drawables.ic_profile)
                            .w(DownsampleStrategy.b, n_2())
                            .into(icon)

                    // A new listener on each bind, so a recycled row reports the data it currently
                    // shows.
                    setOnClickListener(ItemClickListener(this@BottomSheetProfileViewHolder, data))
                }
            }
        }
    }
}
