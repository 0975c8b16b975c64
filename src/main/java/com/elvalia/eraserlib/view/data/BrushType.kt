package com.elvalia.eraserlib.view.data

/**
 * PAINT adds to the eraser mask, CLEAR takes away from it.
 */
enum class BrushType {
    PAINT,
    CLEAR
}
