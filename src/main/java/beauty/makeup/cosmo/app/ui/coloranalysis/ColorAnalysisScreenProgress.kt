/*
 * Sets the given progress state straight to 0.99f in one step.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.completeProgress(progress: MutableFloatState) {
    progress.floatValue = 0.99f
}
