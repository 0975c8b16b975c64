package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

/**
 * Sets the flag the menu handlers share (the pro feature tooltip's visibility).
 */
internal fun MutableState<Boolean>.setBooleanState(value: Boolean) {
    this.value = value
}
