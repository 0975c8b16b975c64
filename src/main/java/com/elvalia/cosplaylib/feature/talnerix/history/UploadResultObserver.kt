package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class UploadResultObserver(private val fragment: HistoryFragment) {

    suspend fun observe() {
        // Collection is cancelled below STARTED and restarted whenever the fragment reaches
        // STARTED again.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.pendingDeleteItem
                .collect(UploadResultCollector(fragment))
        }
    }
}
