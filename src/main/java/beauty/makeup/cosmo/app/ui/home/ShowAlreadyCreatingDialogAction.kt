/*
 * Shows the already-creating dialog by setting the shared flag to true, the flag the two dismiss
 * actions reset.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

private class ShowAlreadyCreatingDialogAction(
    private val showAlreadyCreatingDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showAlreadyCreatingDialog.value = true
    }
}
