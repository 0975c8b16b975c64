/*
 * Hides the reset-photo dialog by setting the shared visibility flag to false, without calling any
 * other callback.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

internal class HideResetPhotoDialog(private val showResetPhotoDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showResetPhotoDialog.value = false
    }
}
