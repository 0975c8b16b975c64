/*
 * Reduces the scale state to its current Float for saving, which ScaleRestorer later wraps back
 * into an Animatable. The SaverScope is not used.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope

object ScaleSaver {
    operator fun invoke(
        saverScope: SaverScope, state: MutableState<Animatable<Float, AnimationVector1D>>
    ): Float {
        return state.value.value
    }
}
