/*
 * Wraps an Android ScaleGestureDetector so that scale updates go to a GestureScaleListener and the
 * start of a pinch is reported through an optional motion-type callback.
 */
package com.elvalia.enhancementlib.view.gesture

import android.content.Context
import android.view.ScaleGestureDetector

class ScaleDetectorWrapper(context: Context, listener: GestureScaleListener) {
    val scaleDetector: ScaleGestureDetector
    /**
     * Set after construction; while it is null, scale begins are still accepted but no motion type
     * is reported.
     */
    var changeMotionTypeListener: ((MotionType) -> Unit)? = null

    init {
        scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    listener.onScale(detector)
                    // Returning true tells the detector the event was consumed, so the next scale
                    // factor is measured from this event.
                    return true
                }

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    changeMotionTypeListener?.invoke(MotionType.SCALE)
                    // The base implementation returns true, so the detector goes on to deliver
                    // onScale calls for this gesture.
                    return super.onScaleBegin(detector)
                }
            }
        )
    }

    interface GestureScaleListener {
        fun onScale(scaleGestureDetector: ScaleGestureDetector)
    }
}
