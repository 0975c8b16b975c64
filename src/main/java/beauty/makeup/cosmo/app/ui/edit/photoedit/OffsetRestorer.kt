/*
 * Rebuilds the pan offset state from the "x/y" string that OffsetSaver writes, and wraps it in a
 * new Animatable.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

object OffsetRestorer {
    operator fun invoke(
        offsetXY: String
    ): MutableState<Animatable<Offset, AnimationVector2D>> {
        // "12.5/-3.0" gives x = 12.5 and y = -3.0. A non-numeric part makes toFloat throw, and a
        // string with no "/" makes the destructuring throw.
        val (x, y) = offsetXY.split("/").map { it.toFloat() }
        return mutableStateOf(
            Animatable(
                initialValue = Offset(x, y),
                typeConverter = Offset.VectorConverter
            )
        )
    }
}
