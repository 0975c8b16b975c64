package com.elvalia.eraserlib.view.gesture

import android.graphics.Matrix
import com.elvalia.eraserlib.view.data.SerializablePath

/**
 * The stroke being drawn, in image coordinates, with the last touch point and the matrix that maps
 * touches into the image.
 */
class DrawGestureHandler(val listener: DrawListener) {
    val inverseMatrix = Matrix()
    var lastX = 0f
    var lastY = 0f
    var currentPath: SerializablePath? = null

    interface DrawListener {
        fun commitPath(path: SerializablePath)
    }
}
