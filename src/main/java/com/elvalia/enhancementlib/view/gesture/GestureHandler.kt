package com.elvalia.enhancementlib.view.gesture

import com.elvalia.enhancementlib.view.EnhancementView

/**
 * Keeps motionType in step with the scale detector, which reports SCALE when a pinch begins.
 */
internal class GestureHandler(private val view: EnhancementView) {

    private val gestureListener = GestureListener(view)

    private val scaleDetectorHolder = ScaleDetectorWrapper(view.context, view)

    private var motionType = MotionType.NONE

    private var startX = 0F
    private var startY = 0F
    private var startTime = 0L


    init {
        scaleDetectorHolder.changeMotionTypeListener = {
            motionType = it
        }
    }
}
