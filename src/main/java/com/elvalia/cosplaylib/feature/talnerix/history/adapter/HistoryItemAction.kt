/*
 * Lists the actions a history row can report: deleting a result item or a video item, each
 * carrying nullable data.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

sealed class HistoryItemAction {
    data class HistoryItemDeleteClick(val historyAdapterData: HistoryAdapterData?) : HistoryItemAction()
    data class HistoryVideoItemDeleteClick(val historyAdapterData: HistoryVideoData?) : HistoryItemAction()
}
