/*
 * The confirm action for the reset-photo dialog: it hides the dialog first, then reports true to
 * resetDialogEvent.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState

private class ResetDialogConfirm(
    private val resetDialogEvent: (Boolean) -> Unit,
    private val showResetPhotoDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showResetPhotoDialog.value = false
        resetDialogEvent(true)
    }
}
