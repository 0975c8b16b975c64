package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.view.View

import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorAdapterDelegate.BottomSheetSelectorViewHolder

/**
 * simple click listener for item click
 * @param holder row holder
 * @param data click data
 */
class ItemClickListener(
    private val holder: BottomSheetSelectorViewHolder,
    private val data: BottomSheetSelectorData
) : View.OnClickListener {
    /**
     * This does nothing when the holder has no click listener. Otherwise it passes the row's data,
     * not the view.
     */
    override fun onClick(view: View) {
        holder.clickListener?.invoke(data)
    }
}
