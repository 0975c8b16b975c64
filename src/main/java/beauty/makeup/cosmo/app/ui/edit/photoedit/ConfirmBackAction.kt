/*
 * A callable that runs the back callback first and then hides the confirm-back dialog by setting
 * the shared flag to false.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

private class ConfirmBackAction(
    private val onTopMenuBack: () -> Unit,
    private val showConfirmBackDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onTopMenuBack()

        showConfirmBackDialog.value = false
    }

}
