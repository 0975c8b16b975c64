/*
 * A back-button callable that opens the confirm dialog when a filtered photo exists as a Success,
 * and otherwise calls the back callback straight away.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState
import app.result.Success
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditUiState

private class TopMenuBackAction(
    private val uiState: PhotoEditUiState,
    private val onTopMenuBack: () -> Unit,
    private val showConfirmBackDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Any result other than Success skips the dialog entirely.
        if (uiState.filteredPhoto is Success) {
            showConfirmBackDialog.value = true
        } else {
            onTopMenuBack()
        }
    }

}
