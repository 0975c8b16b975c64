/*
 * Runs the periodic refresh loop: each pass stamps lastRefresh with the current epoch
 * milliseconds, then fires the cosplay and video result checks without waiting for them to finish.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class CheckResultsCoroutine(
    private val viewModel: GenerationHistoryViewModel,
) {
    // Polls pending results once a minute while the scope is active
    suspend fun CoroutineScope.execute() {
        while (isActive) {
            viewModel.lastRefresh.value = System.currentTimeMillis()
            // Both checks are launched in viewModelScope rather than the receiver scope, so
            // stopping the loop does not cancel checks already started.
            viewModel.viewModelScope.launch {
                viewModel.checkCosplayResults()
            }
            // Handle video results
            viewModel.viewModelScope.launch {
                CheckVideoResultsCoroutine(
                    viewModel = viewModel
                ).execute()
            }
            // The delay is cancellable, so the loop can also end here, not only at the isActive
            // check.
            delay(60000)
        }
    }
}
