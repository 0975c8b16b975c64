package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

/**
 * Only opens the dialog. Hide, Confirm and Cancel close it.
 */
internal class ShowResetPhotoDialog(private val showResetPhotoDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showResetPhotoDialog.value = true
    }
}
