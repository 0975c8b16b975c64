/*
 * Streams the history list by combining cosplay and AI video results into one list on each change
 * and passing it to ResultsStateCollector.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class FetchResultsAction(
    private val viewModel: GenerationHistoryViewModel
) {

    suspend operator fun invoke() {
        // combine emits only after both sources have emitted once, and catch ends collection
        // quietly on any upstream error.
        MappedCosplayResultFlow(viewModel.cosplayResultRepository.observeCosplayResults(), viewModel)
            .combine(viewModel.cosplayResultRepository.observeAiVideoResults().map { entities -> with(viewModel) { entities.toAiVideoResults() } }) { cosplayResults, aiVideoResults ->
                combineHistoryResults(cosplayResults, aiVideoResults)
            }
            .catch { }
            .collect(ResultsStateCollector<List<Any>>(viewModel))
    }
}
