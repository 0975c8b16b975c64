/*
 * Callback that flips the held boolean MutableState on every call, so repeated calls alternate
 * between true and false.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

class MakeupCamExpandToggle(private val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
    }
}
