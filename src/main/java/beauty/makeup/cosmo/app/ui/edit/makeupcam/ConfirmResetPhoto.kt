/*
 * Confirms the reset-photo dialog. It hides the dialog through the shared flag, resets all
 * effects, and then reports the outcome as true, in that order.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

internal class ConfirmResetPhoto(
    private val resetAllEffects: () -> Unit,
    private val resetDialogEvent: (resetEffects: Boolean) -> Unit,
    private val showResetPhotoDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showResetPhotoDialog.value = false
        resetAllEffects()
        resetDialogEvent(true)
    }
}
