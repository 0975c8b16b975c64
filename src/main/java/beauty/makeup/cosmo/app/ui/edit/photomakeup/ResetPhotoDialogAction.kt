package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.l1_2

import kotlin.Unit

/**
 * This only raises the flag; nothing here ever sets it back to false.
 */
internal class ResetPhotoDialogAction(
    private val showResetPhotoDialog: l1_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showResetPhotoDialog.setValue(true)
    }

}
