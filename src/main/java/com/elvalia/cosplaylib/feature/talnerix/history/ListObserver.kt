/*
 * Collects selectedItem into ListCollector only while the fragment is at least STARTED, cancelling
 * on stop and restarting on the next start.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ListObserver(private val fragment: HistoryFragment) {

    suspend fun observe() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.selectedItem
                .collect(ListCollector(fragment))
        }
    }
}
