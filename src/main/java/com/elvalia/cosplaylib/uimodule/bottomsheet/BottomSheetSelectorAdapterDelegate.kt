/*
 * Adapter delegate for BottomSheetSelectorData rows: it reports the data class and view type it
 * handles, inflates the row binding, and wraps it in a view holder that keeps the adapter's click
 * callback. On bind, the holder fills the optional icon, text and tint, then attaches an
 * ItemClickListener that passes that row's data to the callback.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.graphics.PorterDuff
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.delegate.DelegateAdapter

import com.elvalia.cosplaylib.databinding.RowItemBottomSheetDialogBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder

import app.res2.LayoutIds

import kotlin.reflect.KClass

/**
 * adapter for bottom sheet
 */
class BottomSheetSelectorAdapterDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {
    override fun getDataClass(): KClass<BottomSheetSelectorData> = BottomSheetSelectorData::class

    /**
     * The layout id doubles as the view type, so it stays distinct from other layouts' delegates.
     */
    override fun getViewType(): Int = LayoutIds.row_item_bottom_sheet_dialog

    override fun createViewHolder(
        parent: RecyclerView,
        delegateAdapter: DelegateAdapter,
        clickListener: ((Any) -> Unit)?
    ): RowViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        val binding = RowItemBottomSheetDialogBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.row_item_bottom_sheet_dialog, parent, false
            )
        )
        return BottomSheetSelectorViewHolder(binding, clickListener)
    }

    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        // These casts throw ClassCastException if the adapter routes any other holder or data type
        // here, so they depend on the type returned by getDataClass.
        holder as BottomSheetSelectorViewHolder
        data as BottomSheetSelectorData
        holder.bind(data, position)
    }

    inner class BottomSheetSelectorViewHolder(
        binding: RowItemBottomSheetDialogBinding,
        val clickListener: ((Any) -> Unit)?
    ) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            data as BottomSheetSelectorData
            binding as RowItemBottomSheetDialogBinding
            // Each null field skips its view, leaving whatever that view already shows.
            data.resourceId?.run {
                binding.icon.setImageResource(this)
            }
            data.text?.run {
                binding.text.text = this
            }
            // One colour tints the icon with SRC_IN, which keeps its shape and replaces its
            // colours, and it also colours the text.
            data.resourceColorId?.run {
                binding.icon.setColorFilter(
                    ContextCompat.getColor(binding.root.context, this),
                    PorterDuff.Mode.SRC_IN
                )
                binding.text.setTextColor(ContextCompat.getColor(binding.root.context, this))
            }

            // A new listener is attached on each bind, so a click reports the data currently bound
            // to the row and not an earlier item.
            binding.root.setOnClickListener(
                ItemClickListener(
                    this,
                    data
                )
            )
        }
    }
}
