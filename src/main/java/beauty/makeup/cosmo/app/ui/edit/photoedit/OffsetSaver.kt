/*
 * Turns the current pan offset into an "x/y" string, so Offset(12.5, -3.0) becomes "12.5/-3.0",
 * the form that OffsetRestorer splits on "/". The SaverScope is not used.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset

object OffsetSaver {
    operator fun invoke(
        saverScope: SaverScope,
        state: MutableState<Animatable<Offset, AnimationVector2D>>
    ): String {
        return state.value.value.run {
            "$x/$y"
        }
    }
}
