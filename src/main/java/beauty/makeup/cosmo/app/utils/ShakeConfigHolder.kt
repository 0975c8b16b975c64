/*
 * Holds the current ShakeConfig in Compose state, null until first set, so composables reading it
 * recompose on every update.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.runtime.mutableStateOf

class ShakeConfigHolder {
    val shakeConfigState = mutableStateOf<ShakeConfig?>(null)

    fun setShakeConfig(shakeConfig: ShakeConfig) {
        shakeConfigState.value = shakeConfig
    }
}
