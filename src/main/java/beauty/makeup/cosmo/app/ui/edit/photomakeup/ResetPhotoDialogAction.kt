/*
 * Function object that opens the reset photo dialog by setting the shared state flag to true.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState

import kotlin.Unit

internal class ResetPhotoDialogAction(
    private val showResetPhotoDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showResetPhotoDialog.value = true
    }

}
