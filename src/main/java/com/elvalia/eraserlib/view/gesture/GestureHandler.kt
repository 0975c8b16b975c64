package com.elvalia.eraserlib.view.gesture

import com.elvalia.eraserlib.view.EraserView

/**
 * The touch state of the eraser view: the current motion, where and when the touch went down, and
 * the handlers for scaling, panning and drawing.
 */
class GestureHandler(val view: EraserView) {
    var motionType = MotionType.NONE
    var downTime = 0L
    var downX = 0f
    var downY = 0f
    var onMotionChanged: ((MotionType) -> Unit)? = null

    val scaleHandler = ScaleGestureHandler(view.context, view)
    val matrixListener = MatrixGestureHandler(view)
    val dstMatrixListener = DrawGestureHandler(view)

    init {
        // A pinch that begins turns the touch into a scale.
        scaleHandler.onScaleBegin = {
            motionType = MotionType.SCALE
        }
    }
}
