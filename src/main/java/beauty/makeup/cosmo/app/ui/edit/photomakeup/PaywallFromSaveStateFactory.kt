/*
 * Creates a new Compose MutableState<Boolean>, set to false, on each invoke for the
 * paywall-from-save flag.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PaywallFromSaveStateFactory : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
