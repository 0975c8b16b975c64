/*
 * Rebuilds the zoom scale state from the Float that ScaleSaver stores, wrapping it in a new
 * Animatable that starts at that value.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ScaleRestorer {
    operator fun invoke(
        it: Float
    ): MutableState<Animatable<Float, AnimationVector1D>> {
        return mutableStateOf(Animatable(it))
    }
}
