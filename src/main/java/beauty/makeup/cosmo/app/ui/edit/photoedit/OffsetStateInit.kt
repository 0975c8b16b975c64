/*
 * Creates the starting pan offset state at (0, 0). It is an Animatable with Offset's vector
 * converter, so it can be snapped or animated the same way as the restored state.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

object OffsetStateInit {
    operator fun invoke() : MutableState<Animatable<Offset, AnimationVector2D>> {
         return mutableStateOf(Animatable(Offset(0f, 0f), Offset.VectorConverter))
    }
}
