/*
 * Turns each emitted list of AI video results into true when no uploaded video still lacks
 * generation result data, using AiVideoResultsDoneMapper.
 */
package beauty.makeup.cosmo.app.ui.home

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiVideoResultsDoneFlow(
    private val flow: Flow<List<AiVideoResultEntity>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(AiVideoResultsDoneMapper(collector))
    }
}
