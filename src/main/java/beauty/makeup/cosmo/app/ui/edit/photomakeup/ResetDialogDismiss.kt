/*
 * A dismiss action that only hides the reset dialog and calls no result callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState

private class ResetDialogDismiss(
    private val showResetPhotoDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showResetPhotoDialog.value = false
    }
}
