/*
 * Runs the supplied effect-reset callback, then sets the shared reset flag to true for whoever
 * observes it to reset the photo.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * Resets all effects and requests a photo reset.
 */
internal class ResetAllAction(
    private val resetAllEffects: () -> Unit,
    private val resetPhotoState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        resetAllEffects()
        resetPhotoState.value = true
    }
}
