/*
 * Turns each emitted list of cosplay results into one Boolean and passes it downstream.
 */
package beauty.makeup.cosmo.app.ui.share

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CosplayUploadedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<List<CosplayResultEntity>> {
    override suspend fun emit(value: List<CosplayResultEntity>) {
        // False only if some entry is uploaded but has null resultUiData; an empty list gives
        // true.
        val isAllUploaded = value.none { it.isUploaded && it.resultUiData == null }
        downstream.emit(isAllUploaded)
    }
}
