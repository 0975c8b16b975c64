/*
 * Forwards a tap on a history video row to the holder's onItemClick callback, passing the row's
 * HistoryVideoData unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.view.View

internal class HistoryVideoClickListener(
    val holder: HistoryVideoRowDelegate.HistoryVideoViewHolder,
    val data: HistoryVideoData
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onItemClick?.invoke(data)
    }
}
