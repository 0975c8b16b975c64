/*
 * Forwards a tap on a row's delete button to onItemClick wrapped in HistoryVideoItemDeleteClick,
 * which lets the receiver tell deletes apart from plain row taps.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.view.View

internal class HistoryVideoWrappedClickListener(
    val holder: HistoryVideoRowDelegate.HistoryVideoViewHolder,
    val data: HistoryVideoData
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onItemClick?.invoke(HistoryItemAction.HistoryVideoItemDeleteClick(data))
    }
}
