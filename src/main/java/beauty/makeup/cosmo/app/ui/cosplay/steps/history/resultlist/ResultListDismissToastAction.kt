/*
 * Hides the result list's toast by setting the active toast state to SaveNoneState in the view
 * model's shared UI state.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import beauty.makeup.cosmo.app.ui.components.SaveState
import kotlinx.coroutines.flow.update

class ResultListDismissToastAction(private val viewModel: ResultListViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.mutableUiState.update {
            it.copy(activeToastState = SaveState.SaveNoneState)
        }
    }
}
