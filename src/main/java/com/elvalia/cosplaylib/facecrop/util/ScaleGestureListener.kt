/*
 * Adapts ScaleGestureDetector callbacks to the handler's BitmapGestureListener, passing each
 * step's scale factor and focus point and signalling when a pinch ends. Returning true from
 * onScale makes each factor relative to the previous event.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.view.ScaleGestureDetector

/**
 * Scale gesture listener for [BitmapGestureHandler].
 */
internal class ScaleGestureListener(private val view: BitmapGestureHandler)
  : ScaleGestureDetector.SimpleOnScaleGestureListener() {

  override fun onScale(detector: ScaleGestureDetector): Boolean {
    view.bitmapGestureListener.onScale(detector.scaleFactor, detector.focusX, detector.focusY)
    return true
  }

  override fun onScaleEnd(detector: ScaleGestureDetector) {
    super.onScaleEnd(detector)
    view.bitmapGestureListener.onScaleEnd()
  }
}
