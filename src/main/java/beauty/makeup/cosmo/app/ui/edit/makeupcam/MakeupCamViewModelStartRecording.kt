package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.utils.file.creator.getVideoFilePath
import java.io.File

internal suspend fun MakeupCamViewModel.startRecording() {
    val videoFilePath: String = context.getVideoFilePath()
    val videoFile = File(videoFilePath)
    val fileName = videoFile.absolutePath
    // Ask the camera thread to start recording into the file
    cameraHandler!!.obtainMessage(
        5, 3200000,
        64000, fileName
    ).sendToTarget()
    // Set after the message is sent. stopRecording returns early while this is null.
    tempFile = videoFile
}
