/*
 * Wraps a flow of video-result lists so that each list it emits passes through the view model's
 * buildAiVideoResults, via AiVideoResultMapCollector, before it reaches the collector.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiVideoResultFlow(
    private val source: Flow<List<AiVideoResult>>,
    private val model: GenerationHistoryViewModel
) : Flow<List<AiVideoResult>> {

    override suspend fun collect(collector: FlowCollector<List<AiVideoResult>>) {
        source.collect(AiVideoResultMapCollector<List<AiVideoResult>>(collector, model))
    }
}
