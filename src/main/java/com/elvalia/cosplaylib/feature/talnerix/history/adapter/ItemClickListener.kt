/*
 * On click, passes the row's data itself, not wrapped in an action, to the holder's callback; a
 * missing callback drops the click.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterDelegate.HistoryViewHolder

class ItemClickListener(
    val holder: HistoryViewHolder,
    val data: HistoryAdapterData
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.clickListener?.invoke(data)
    }
}
