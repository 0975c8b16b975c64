/*
 * Closes the already-creating dialog by setting the shared flag to false, exactly as the primary
 * action does.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

private class DismissAlreadyCreatingDialogSecondary(
    private val showAlreadyCreatingDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showAlreadyCreatingDialog.value = false
    }
}
