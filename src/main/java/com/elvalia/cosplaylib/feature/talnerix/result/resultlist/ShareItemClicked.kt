/*
 * Shares a result item. Items without a URL are ignored and unsubscribed users get the save-all
 * paywall. For subscribers, the URL is recorded as selected before saving starts in the
 * background.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun shareItemClicked(itemData: ItemData, fragment: ResultListFragment) {
    val url = itemData.url ?: return
    // Reads only the current subscription status, not later updates.
    val status = PayBoxInstance.subscriptionFlow.first()
    if (!status.isSubscribed()) {
        fragment.showSaveAllPaywall(url)
    } else {
        fragment.viewModel.selectedImageUrl = url
        fragment.viewModel.pendingItem = null
        CoroutineScope(Dispatchers.IO).launch {
            shareImageInBackground(fragment, url)
        }
    }
}
