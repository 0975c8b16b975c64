/*
 * Hides the active toast after 1.5 seconds by resetting activeToastState to SaveNoneState.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ShowActiveToastAction(private val viewModel: GenerationHistoryViewModel) {
    suspend operator fun invoke() {
        delay(1500)
        viewModel.uiState.update { it.copy(activeToastState = SaveState.SaveNoneState) }
    }
}
