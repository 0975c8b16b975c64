/*
 * Supplies a new observable Boolean state, starting false, each time it is invoked.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object GenderMenuExpandedInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
