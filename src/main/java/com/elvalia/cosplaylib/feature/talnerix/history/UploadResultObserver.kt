/*
 * While the fragment is at least STARTED, feeds pendingDeleteItem to UploadResultCollector, which
 * uploads and clears it; the map only casts values to nullable CosplayResultEntity to match the
 * collector's type.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.map

class UploadResultObserver(private val fragment: HistoryFragment) {

    suspend fun observe() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.pendingDeleteItem
                .map { it as CosplayResultEntity? }
                .collect(UploadResultCollector(fragment))
        }
    }
}
