/*
 * Inflates and binds the profile rows of the bottom sheet selector. createViewHolder inflates the
 * row layout, whose id doubles as the view type, and wraps it in an inner holder that keeps the
 * adapter's click callback. onBind draws the selection icon, the text and a circular avatar, then
 * installs an ItemClickListener that sends the bound item back through that callback.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import app.ui.delegate.DelegateAdapter
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.databinding.RowItemBottomSheetProfileDialogBinding
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import kotlin.reflect.KClass
import app.res2.Drawables
import app.res2.LayoutIds

class BottomSheetProfileSelectorDelegate : AdapterDelegate<RowViewHolder, BottomSheetProfileSelectorData>() {

    override fun bindViewHolder(
            viewHolder: RowViewHolder,
            model: BottomSheetProfileSelectorData,
            position: Int
    ) {
        viewHolder.bind(model, position)
    }

    override fun createViewHolder(
            parent: RecyclerView,
            adapter: DelegateAdapter,
            onItemClick: ((Any) -> Unit)?
    ): RowViewHolder {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        val binding = RowItemBottomSheetProfileDialogBinding.bind(
            LayoutInflater.from(parent.context).inflate(LayoutIds.row_item_bottom_sheet_profile_dialog, parent, false)
        )
        return BottomSheetProfileViewHolder(binding, onItemClick)
    }

    override fun getDataClass(): KClass<BottomSheetProfileSelectorData> {
        return BottomSheetProfileSelectorData::class
    }

    override fun getViewType() = LayoutIds.row_item_bottom_sheet_profile_dialog

    inner class BottomSheetProfileViewHolder(
            binding: RowItemBottomSheetProfileDialogBinding,
            val onItemClick: ((Any) -> Unit)?
    ) : RowViewHolder(binding) {
        override fun onBind(item: BaseAdapterData, position: Int) {
            // Unchecked cast: any other item type reaching this holder throws ClassCastException.
            val data = item as BottomSheetProfileSelectorData
            with(binding as RowItemBottomSheetProfileDialogBinding) {
                if (data.isSelected) {
                    profileImage.setImageResource(Drawables.ic_selected_style)
                } else {
                    profileImage.setImageResource(Drawables.ic_selectednot_style_profile)
                }
                text.text = data.text
                root.apply {
                    // Glide shows the placeholder until the image arrives, and circleCrop crops
                    // the result to a circle.
                    Glide.with(context).load(data.imageUrl).placeholder(Drawables.ic_profile)
                            .circleCrop()
                            .into(icon)

                    // A new listener on each bind ties the click to the item now shown, because
                    // holders are recycled.
                    setOnClickListener(ItemClickListener(this@BottomSheetProfileViewHolder, data))
                }
            }
        }
    }
}
