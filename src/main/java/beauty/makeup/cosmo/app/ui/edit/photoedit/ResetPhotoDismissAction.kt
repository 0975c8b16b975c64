/*
 * Sets the reset flag back to false, clearing the request ResetAllAction raises when both are
 * given the same MutableState.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * Clears the photo reset request.
 */
internal class ResetPhotoDismissAction(
    private val resetPhotoState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        resetPhotoState.value = false
    }
}
