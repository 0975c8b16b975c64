/*
 * Stores each combined results list in the view model's UI state. An atomic update replaces
 * sortedResultsWithVideoList and copies the rest of the state unchanged.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ResultsStateCollector<T>(private val model: GenerationHistoryViewModel) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        model.uiState.update { currentState ->
            currentState.copy(sortedResultsWithVideoList = SortedResultsList(value))
        }
    }
}
