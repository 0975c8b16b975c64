/*
 * A callable that hides the confirm-back dialog by writing false to its shared visibility flag.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

private class CancelConfirmBackDialogAction(
    private val showConfirmBackDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showConfirmBackDialog.value = false
    }

}
