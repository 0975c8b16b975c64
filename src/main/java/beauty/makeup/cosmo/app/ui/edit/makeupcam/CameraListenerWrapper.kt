package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import palette.CameraListener

/**
 * Other CameraListener calls go straight to listener; only start and finish also set
 * displayProTooltip.
 */
class CameraListenerWrapper(
    private val listener: CameraListener,
    private val displayProTooltip: MutableState<Boolean>,
) : CameraListener by listener {
    /**
     * The flag is cleared before forwarding, so listener already sees it false.
     */
    override fun onFinished() {
        displayProTooltip.value = false
        listener.onFinished()
    }

    override fun onStarted() {
        displayProTooltip.value = true
        listener.onStarted()
    }
}
