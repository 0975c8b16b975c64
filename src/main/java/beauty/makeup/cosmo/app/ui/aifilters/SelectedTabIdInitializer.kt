/*
 * Supplies a new observable nullable String state, starting null, on every invoke.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedTabIdInitializer : Function0<MutableState<String?>> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
