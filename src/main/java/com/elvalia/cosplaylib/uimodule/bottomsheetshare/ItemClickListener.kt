/*
 * Forwards a tap on a share row to its view holder's click callback along with the row's item;
 * nothing happens when that callback is null.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare

import android.view.View
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareItemData

class ItemClickListener(
    private val viewHolder: BottomSheetShareDelegate.ItemViewHolder,
    private val itemData: BottomSheetShareItemData
) : View.OnClickListener {
    override fun onClick(view: View?) {
        viewHolder.itemClickListener?.invoke(itemData)
    }
}
