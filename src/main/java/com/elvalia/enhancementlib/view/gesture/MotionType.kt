/*
 * Phases a gesture can be in, stored in GestureHandler.motionType.
 */
package com.elvalia.enhancementlib.view.gesture

enum class MotionType {
    NONE,
    WAITING,
    SCALE,
    ZOOM,
}
