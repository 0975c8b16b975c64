/*
 * Binds BottomSheetGridSelectorData items to image-and-label rows inside a delegate-based
 * RecyclerView adapter. The adapter matches items to this delegate by data class and view type,
 * builds holders through createViewHolder with its click callback, and binds them through
 * bindViewHolder. Each bind sets the image, the label and a fresh click listener.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.res2.Drawables
import app.res2.LayoutIds

import com.elvalia.cosplaylib.databinding.RowResultBottomSheetImageBinding
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

import app.ui.delegate.DelegateAdapter

class BottomSheetGridSelectorDelegate : AdapterDelegate<RowViewHolder, BottomSheetGridSelectorData>() {

    override fun getDataClass(): KClass<BottomSheetGridSelectorData> {
        return BottomSheetGridSelectorData::class
    }

    override fun getViewType(): Int {
        return LayoutIds.row_result_bottom_sheet_image
    }

    /**
     * The cast holds only for holders made by this delegate's createViewHolder.
     */
    override fun bindViewHolder(holder: RowViewHolder, data: BottomSheetGridSelectorData, position: Int) {
        (holder as BottomSheetGridViewHolder).bind(data, position)
    }

    override fun createViewHolder(parent: RecyclerView, adapter: DelegateAdapter, onItemClick: ((Any) -> Unit)?): RowViewHolder {
        val binding = RowResultBottomSheetImageBinding.bind(LayoutInflater.from(parent.context).inflate(LayoutIds.row_result_bottom_sheet_image, parent, false))
        return BottomSheetGridViewHolder(binding, onItemClick)
    }

    inner class BottomSheetGridViewHolder(binding: RowResultBottomSheetImageBinding, val onItemClick: ((Any) -> Unit)?) : RowViewHolder(binding) {

        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as BottomSheetGridSelectorData
            // The image loads only when both baseUrl and sample are non-null; "img/" plus "a.png"
            // gives "img/a.png". Otherwise the image view is left unchanged.
            data.bottomSheetGridItemUIData.baseUrl?.let {
                data.bottomSheetGridItemUIData.sample?.let { subUrl ->
                    (binding as RowResultBottomSheetImageBinding).image.setUrlImage(it + subUrl, false, Drawables.bg_image_place_holder_12, 12)
                }
            }

            val rowBinding = binding as RowResultBottomSheetImageBinding
            rowBinding.typeText.setText(data.bottomSheetGridItemUIData.name)

            // A new listener on every bind captures the item bound last, so a recycled row reports
            // its current item.
            rowBinding.root.setOnClickListener(BottomSheetGridClickListener(this, data))
        }
    }
}
