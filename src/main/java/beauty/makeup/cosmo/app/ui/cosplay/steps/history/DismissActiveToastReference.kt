/*
 * Clears the current toast by setting activeToastState to SaveNoneState in the history state,
 * keeping the other fields.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import kotlinx.coroutines.flow.update

internal class DismissActiveToastReference(private val receiver: GenerationHistoryViewModel) : () -> Unit {
    override fun invoke() {
        // The update retries the copy under concurrent changes, so no other field is overwritten.
        receiver.uiState.update { it.copy(activeToastState = SaveState.SaveNoneState) }
    }
}
