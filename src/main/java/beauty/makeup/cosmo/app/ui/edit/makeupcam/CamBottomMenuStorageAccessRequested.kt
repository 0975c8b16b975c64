/*
 * Factory that returns a new MutableState<Boolean> starting at false; each invocation yields a
 * separate, unshared flag.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object CamBottomMenuStorageAccessRequested : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
