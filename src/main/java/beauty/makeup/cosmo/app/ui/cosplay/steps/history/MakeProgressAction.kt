/*
 * Animates a simulated download progress in uiState, one step every 100 ms.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class MakeProgressAction(private val viewModel: GenerationHistoryViewModel) {
    suspend operator fun invoke() {
        val totalSteps = 20
        val delayPerStep = 100L
        for (i in 0 until totalSteps) {
            delay(delayPerStep)
            // Progress runs from 0/20 to 19/20, so the last value set is 0.95, not 1.0.
            val progress = i.toFloat() / totalSteps.toFloat()
            viewModel.uiState.update { it.copy(downloadProgress = progress) }
        }
    }
}
