/*
 * Closes any open dialog by setting activeDialog to None in the history state and keeping the
 * other fields.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import kotlinx.coroutines.flow.update

internal class DismissActiveDialogReference(private val receiver: GenerationHistoryViewModel) : () -> Unit {
    override fun invoke() {
        // The update retries the copy if the state changes at the same time, so no other field is
        // lost.
        receiver.uiState.update { it.copy(activeDialog = GenerationDialogState.None) }
    }
}
