/*
 * Turns a click into a delete action carrying the bound row data and hands it to the holder's
 * callback, ignoring the click when no callback is set.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterDelegate.HistoryViewHolder

class DeleteClickListener(
    val holder: HistoryViewHolder,
    val data: HistoryAdapterData
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.clickListener?.invoke(HistoryItemAction.HistoryItemDeleteClick(data))
    }
}
