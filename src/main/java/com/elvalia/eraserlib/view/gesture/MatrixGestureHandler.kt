package com.elvalia.eraserlib.view.gesture

/**
 * The pointer a pan follows and its last position.
 */
class MatrixGestureHandler(val listener: MatrixListener) {
    var activePointerId = -1
    var lastX = 0f
    var lastY = 0f

    interface MatrixListener {
        fun panBy(dx: Float, dy: Float)
        fun onGestureEnd()
    }
}
