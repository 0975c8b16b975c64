/*
 * Bundles the gesture state of one EnhancementView; the view serves as its own scale listener, and
 * the scale wrapper overwrites motionType when a pinch begins.
 */
package com.elvalia.enhancementlib.view.gesture

import com.elvalia.enhancementlib.view.EnhancementView

internal class GestureHandler(val view: EnhancementView) {

    val gestureListener = GestureListener(view)

    val scaleDetectorHolder = ScaleDetectorWrapper(view.context, view)

    var motionType = MotionType.NONE

    var startX = 0F
    var startY = 0F
    var startTime = 0L


    init {
        scaleDetectorHolder.changeMotionTypeListener = {
            motionType = it
        }
    }
}
