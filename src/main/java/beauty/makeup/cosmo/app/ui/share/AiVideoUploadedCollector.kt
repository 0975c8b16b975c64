/*
 * Turns each emitted list of AI video results into one Boolean and passes it downstream.
 */
package beauty.makeup.cosmo.app.ui.share

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AiVideoUploadedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<List<AiVideoResultEntity>> {
    override suspend fun emit(value: List<AiVideoResultEntity>) {
        // False only if some entry is uploaded but has null zalreRioGenerationResultData; an empty
        // list gives true.
        val isAllUploaded = value.none { it.isUploaded && it.zalreRioGenerationResultData == null }
        downstream.emit(isAllUploaded)
    }
}
