package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class FetchResultsAction(
    private val viewModel: GenerationHistoryViewModel
) {

    suspend operator fun invoke() {
        // combine emits only after both flows have emitted, then again whenever either changes.
        // catch ends collection silently on any upstream error.
        viewModel.repository.cosplayResults()
            .map { entities -> viewModel.toCosplayResults(entities) }
            .combine(viewModel.repository.aiVideoResults().map { entities -> viewModel.toAiVideoResults(entities) }) { cosplayEntities, aiVideoEntities ->
                viewModel.FetchResultsTransform(cosplayEntities, aiVideoEntities)
            }
            .catch { }
            .collect { newState ->
                beauty.makeup.cosmo.app.ui.cosplay.steps.history.ResultsStateCollector(newState)
            }
    }
}
