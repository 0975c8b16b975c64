/*
 * Two eraser modes, parceled by name in ApplyClicked results.
 */
package com.elvalia.eraserlib

enum class EraserType {
    CLASSIC,
    ADVANCED
}
