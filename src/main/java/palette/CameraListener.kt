package palette

/**
 * Told about the makeup camera's shutter button: a long press starts (onPressStart) and its
 * release ends (onPressEnd) a video recording, a short tap (onPressCancel) takes a picture.
 */
interface CameraListener {
    fun onPressStart()

    fun onPressEnd()

    fun onPressCancel()
}
