package beauty.makeup.cosmo.app.ui.home

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AiVideoResultsDoneMapper<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast fails with ClassCastException for a non-list value; an empty list
        // gives true.
        val list = value as List<AiVideoResultEntity>
        // True when no uploaded video is still waiting for its generation result
        val hasRequired = list.none { it.isUploaded && it.zalreRioGenerationResultData == null }
        collector.emit(hasRequired)
    }
}
