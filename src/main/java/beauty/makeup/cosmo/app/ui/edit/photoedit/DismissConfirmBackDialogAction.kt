/*
 * A callable that closes the confirm-back dialog by writing false to the shared visibility state.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

private class DismissConfirmBackDialogAction(
    private val showConfirmBackDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showConfirmBackDialog.value = false
    }

}
