package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import rowadapter.MultiRowAdapter

class HistoryVideoListAdapter(
    list: List<BaseAdapterData>?,
    onClick: ((Any) -> Unit)?
) : MultiRowAdapter(list, onClick) {

    /**
     * Stops and releases the player of every video row and clears it. A failure on one row is
     * swallowed, and the loop moves on to the next.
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
