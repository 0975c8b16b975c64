/*
 * Closes the already-creating dialog by setting its shared MutableState flag to false when
 * invoked.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

private class DismissAlreadyCreatingDialogPrimary(
    private val showAlreadyCreatingDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showAlreadyCreatingDialog.value = false
    }
}
