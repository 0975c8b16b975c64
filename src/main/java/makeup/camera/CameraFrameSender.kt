/*
 * Wraps each raw preview buffer in a CameraFrame using the preview size, then passes it to
 * MakeupCam. The first frame is flagged both in the frame and in the view model's UI state.
 */
package makeup.camera

import beauty.makeup.cosmo.app.ui.edit.makeupcam.ViewModelHolder
import com.renvivel.perfectlib.CameraFrame
import com.renvivel.perfectlib.MakeupCam
import kotlinx.coroutines.flow.update

class CameraFrameSender(
    val makeupCam: MakeupCam,
    cameraUtils: CameraUtils2,
    val session: ViewModelHolder,
) : CameraUtils2.FrameCallback {
    /**
     * The size is read once here, so later changes to the camera settings are not picked up.
     */
    val previewWidth: Int = cameraUtils.settings.resolution.width
    val previewHeight: Int = cameraUtils.settings.resolution.height
    var firstFrame = true
    override fun onFrame(data: ByteArray) {
        try {
            val cameraFrame = CameraFrame(data, previewWidth, previewHeight, firstFrame)
            makeupCam.sendCameraBuffer(cameraFrame)
            if (firstFrame) {
                // Mark in the UI state that the first frame reached the camera
                session.viewModel.mutableState.update { it.copy(firstFrameIsReady = true) }
            }
            // This is reached only after a successful send, so if sending throws, the next frame
            // is still treated as the first.
            firstFrame = false
        } catch (e: Exception) {
        }
    }
}
