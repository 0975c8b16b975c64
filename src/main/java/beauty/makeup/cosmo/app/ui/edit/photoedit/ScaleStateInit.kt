/*
 * Creates the initial zoom scale state at 1, which is also the lower bound that the transform
 * handler passes when it animates the scale.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ScaleStateInit {
    operator fun invoke() : MutableState<Animatable<Float, AnimationVector1D>> {
        return mutableStateOf(Animatable(1f))
    }
}
