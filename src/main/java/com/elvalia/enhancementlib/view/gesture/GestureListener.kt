package com.elvalia.enhancementlib.view.gesture

/**
 * Pan state of the tracked pointer: its id (-1 when none) and its last position. Moves are passed
 * on to the pan listener.
 */
class GestureListener(val panListener: PanListener) {

    var pointerId = -1
    var lastX = 0f
    var lastY = 0f

    interface PanListener {
        fun onScroll(dx: Float, dy: Float)

        fun onScrollEnd()
    }
}
