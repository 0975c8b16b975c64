/*
 * Closes the reset-photo dialog by clearing its shared flag, then reports the outcome as false so
 * that effects stay untouched.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

internal class CancelResetPhoto(
    private val resetDialogEvent: (resetEffects: Boolean) -> Unit,
    private val showResetPhotoDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showResetPhotoDialog.value = false
        resetDialogEvent(false)
    }
}
