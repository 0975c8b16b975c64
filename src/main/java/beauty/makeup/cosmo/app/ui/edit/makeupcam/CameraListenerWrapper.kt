package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import palette.CameraListener

/**
 * Other CameraListener calls go straight to listener; only a press's start and end also set
 * displayProTooltip.
 */
class CameraListenerWrapper(
    private val listener: CameraListener,
    private val displayProTooltip: MutableState<Boolean>,
) : CameraListener by listener {
    /**
     * The flag is cleared before forwarding, so listener already sees it false.
     */
    override fun onPressEnd() {
        displayProTooltip.value = false
        listener.onPressEnd()
    }

    override fun onPressStart() {
        displayProTooltip.value = true
        listener.onPressStart()
    }
}
