/*
 * Waits one second, then sets the shared showBooster state to true.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class BoosterDelayEffect(private val showBooster: MutableState<Boolean>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this one-second wait, showBooster is left
        // unchanged.
        delay(1000)
        showBooster.value = true
    }
}
