/*
 * The cancel action for the reset-photo dialog: it hides the dialog first, then reports false to
 * resetDialogEvent.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState

private class ResetDialogCancel(
    private val resetDialogEvent: (Boolean) -> Unit,
    private val showResetPhotoDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showResetPhotoDialog.value = false
        resetDialogEvent(false)
    }
}
