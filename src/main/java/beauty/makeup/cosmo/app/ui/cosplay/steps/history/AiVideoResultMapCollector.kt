/*
 * Forwards each emitted list of video results downstream only after replacing it with the view
 * model's buildAiVideoResults output, so each emission in gives exactly one emission out.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import kotlinx.coroutines.flow.FlowCollector

class AiVideoResultMapCollector<T>(
    private val downstream: FlowCollector<List<AiVideoResult>>,
    private val model: GenerationHistoryViewModel
) : FlowCollector<List<AiVideoResult>> {

    override suspend fun emit(value: List<AiVideoResult>) {
        downstream.emit(model.buildAiVideoResults(value))
    }
}
