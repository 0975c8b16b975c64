/*
 * Forwards a row click to the holder's onItemClick with the item captured at bind time; a null
 * onItemClick makes the click do nothing.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid

import android.view.View

import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData

class BottomSheetGridClickListener(private val viewHolder: BottomSheetGridSelectorDelegate.BottomSheetGridViewHolder,
                                   private val data: BottomSheetGridSelectorData) : View.OnClickListener {

    override fun onClick(v: View) {
        viewHolder.onItemClick?.invoke(data)
    }
}
