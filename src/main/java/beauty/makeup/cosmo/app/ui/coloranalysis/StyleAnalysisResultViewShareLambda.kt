/*
 * Marks a share click by setting the shared flag to true when invoked.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.MutableState

internal class StyleAnalysisResultViewShareLambda(
    private val onShareClickTriggered: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onShareClickTriggered.value = true
    }
}
