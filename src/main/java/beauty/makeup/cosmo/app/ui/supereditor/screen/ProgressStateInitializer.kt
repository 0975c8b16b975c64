/*
 * Supplies a new progress state starting at 0f, the empty end of the indicator, on every call.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

private object ProgressStateInitializer : () -> MutableFloatState {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(0f)
}
