/*
 * While a finger is held on the attached view, the eraser view draws the original image; lifting
 * or cancelling switches back, with a redraw each time.
 */
package com.elvalia.eraserlib

import android.view.MotionEvent
import android.view.View

class EraserTouchListener(private val fragment: EraserFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.binding.eraserView.useOriginal = true
                fragment.binding.eraserView.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.binding.eraserView.useOriginal = false
                fragment.binding.eraserView.invalidate()
            }
        }
        // Returning true consumes the gesture so UP and CANCEL reach this listener; a null event
        // changes nothing.
        return true
    }
}
