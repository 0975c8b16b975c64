/*
 * Row listener that forwards its bound item to the holder's onItemClick and does nothing if that
 * is null.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import android.view.View

class ItemClickListener(val holder: BottomSheetProfileSelectorDelegate.BottomSheetProfileViewHolder, val data: BottomSheetProfileSelectorData) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onItemClick?.invoke(data)
    }
}
