package makeup.camera

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import beauty.makeup.cosmo.app.ui.edit.makeupcam.ViewModelHolder
import beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing
import com.renvivel.perfectlib.MakeupCam
import java.io.File

/**
 * The makeup camera's camera thread. It opens the camera device for the chosen facing, hands the
 * preview frames to [makeupCam] and runs the video recording, which MakeupCam only allows off the
 * main thread. Messages: 1 sets the facing (arg1 is the CameraFacing ordinal), 2 closes the camera,
 * 3 opens it, 5 starts recording (arg1 the video bit rate, arg2 the audio bit rate, obj the output
 * path), 6 stops and keeps the video, 7 stops and deletes it.
 */
class CameraHandler(
    private val context: Context,
    private val makeupCam: MakeupCam,
    looper: Looper?,
    private val session: ViewModelHolder,
) : Handler(checkNotNull(looper)) {

    private val cameraUtils = CameraUtils2()
    private var recordingFile: File? = null

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> cameraFacing = CameraFacing.values()[msg.arg1]
            2 -> closeCamera()
            3 -> openCamera()
            5 -> startRecording(msg.obj as String, msg.arg1)
            6 -> finishRecording(keep = true)
            7 -> finishRecording(keep = false)
        }
    }

    /**
     * Asks the camera thread to stop the recording and keep the video.
     */
    fun stopRecording() {
        obtainMessage(6).sendToTarget()
    }

    private fun openCamera() {
        // A camera already open is closed first, so a facing change reopens the other one.
        cameraUtils.close()
        defaultFacing = cameraFacing
        cameraUtils.open(cameraFacing, CameraFrameSender(makeupCam, cameraUtils, session))
        val resolution = cameraUtils.settings.resolution
        makeupCam.onCameraOpened(
            cameraFacing == CameraFacing.FRONT,
            cameraUtils.settings.orientation,
            resolution.width,
            resolution.height,
        )
    }

    private fun closeCamera() {
        if (recordingFile != null) finishRecording(keep = false)
        cameraUtils.close()
    }

    private fun startRecording(path: String, videoBitRate: Int) {
        val resolution = cameraUtils.settings.resolution
        val file = File(path)
        recordingFile = file
        makeupCam.startRecording(
            path,
            resolution.width,
            resolution.height,
            videoBitRate,
            FRAME_RATE,
            object : MakeupCam.VideoCallback {
                override fun onFrameEncoded(timeMs: Long) {
                }

                override fun onFailure(ex: Throwable) {
                    Log.e(TAG, "recording failed", ex)
                    this@CameraHandler.post { if (recordingFile === file) finishRecording(keep = false) }
                }
            },
        )
    }

    private fun finishRecording(keep: Boolean) {
        val file = recordingFile ?: return
        recordingFile = null
        makeupCam.stopRecording()
        if (!keep) file.delete()
    }

    companion object {
        private const val TAG = "CameraHandler"
        private const val FRAME_RATE = 30

        /** The facing the screen asks for; kept across visits to the camera. */
        @JvmStatic
        var cameraFacing: CameraFacing = CameraFacing.FRONT

        /** The facing of the camera opened last. */
        @JvmStatic
        var defaultFacing: CameraFacing = CameraFacing.FRONT
    }
}
