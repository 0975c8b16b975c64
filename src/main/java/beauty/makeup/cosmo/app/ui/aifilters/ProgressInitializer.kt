/*
 * Supplies a new observable float state starting at 0f each time it is invoked.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

private object ProgressInitializer : Function0<MutableFloatState> {
    override fun invoke(): MutableFloatState = mutableFloatStateOf(0f)
}
