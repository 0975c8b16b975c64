/*
 * A multi-row list adapter for history items, with a call that frees the video players that row
 * holders store on HistoryVideoData items.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.MultiRowAdapter
import app.ui.adapter.RowViewHolder

class HistoryVideoListAdapter(
    delegates: List<AdapterDelegate<out RowViewHolder, out BaseAdapterData>>,
    itemSystemClick: ((Any) -> Unit)?
) : MultiRowAdapter(delegates, itemSystemClick) {

    /**
     * Walks the current list and stops, releases and clears each HistoryVideoData player; a
     * failure on one item is swallowed and the loop moves on to the next.
     */
    fun releasePlayers() {
        currentList.forEach { data ->
            if (data is HistoryVideoData) {
                try {
                    data.player?.stop()
                    data.player?.release()
                    data.player = null
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }
    }
}
