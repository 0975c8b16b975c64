/*
 * Bundles a ScaleGestureDetector and a GestureDetector whose listeners each get this handler, and
 * the scale listener reports back through bitmapGestureListener. The owner feeds touch events to
 * both detectors, and isScrolling is a plain flag that any holder may read or set.
 */
package com.elvalia.cosplaylib.facecrop.util

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector

/**
 * Scroll and scale gesture class.
 */
internal class BitmapGestureHandler(
  context: Context,
  val bitmapGestureListener: BitmapGestureListener
) {

  var isScrolling = false

  /**
   * Both listeners are declared before the detectors below, which take them at construction.
   */
  private val scrollGestureListener = ScrollGestureListener(this)

  private val scaleGestureListener = ScaleGestureListener(this)

  val scaleDetector = ScaleGestureDetector(context, scaleGestureListener)
  val gestureDetector = GestureDetector(context, scrollGestureListener)

  interface BitmapGestureListener {

    fun onScroll(scrollX: Float, scrollY: Float)

    fun onScaleEnd()

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float)
  }
}
