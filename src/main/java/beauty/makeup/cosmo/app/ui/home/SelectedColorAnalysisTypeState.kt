/*
 * Each invoke returns a new MutableState that starts at null, so callers never share one instance.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedColorAnalysisTypeState : Function0<MutableState<String?>> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
