/*
 * For each non-null pending item, starts an upload with its upload argument and correlation id,
 * then clears the pending value.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.FlowCollector

class UploadResultCollector(private val fragment: HistoryFragment) : FlowCollector<CosplayResultEntity?> {

    override suspend fun emit(value: CosplayResultEntity?) {
        value?.let { entity ->
            val uploadArgument = entity.uploadArgument

            val uuid = entity.correlation_id

            fragment.startUpload(uploadArgument, uuid ?: "")
            // The null written here flows back to this collector and is skipped by the let, so the
            // entity is not handed to startUpload twice.
            fragment.viewModel.pendingDeleteItem.value = null
        }
    }
}
