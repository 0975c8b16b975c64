/*
 * Wraps a colour in Compose mutable state, so composables reading it recompose when it is
 * reassigned.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

object ColorStateFactory {
    @JvmStatic
    fun createColorState(color: Color): MutableState<Color> {
        return mutableStateOf(color)
    }
}
