package camera

import android.content.Context

/**
 * Holds the context in which the gallery creates the camera's output file.
 */
class CameraFileCreator(val context: Context)
