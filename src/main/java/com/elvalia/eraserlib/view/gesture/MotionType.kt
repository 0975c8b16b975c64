package com.elvalia.eraserlib.view.gesture

/**
 * What the current touch on the eraser view does. WAITING holds a new touch until it is known to
 * be a stroke or a zoom.
 */
enum class MotionType {
    NONE,
    WAITING,
    DRAW,
    SCALE,
    ZOOM
}
