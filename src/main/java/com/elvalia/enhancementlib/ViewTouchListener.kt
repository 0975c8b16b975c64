/*
 * Shows the original image while a finger is down on the view. Lifting the finger or a cancelled
 * gesture switches back, and invalidate forces each redraw.
 */
package com.elvalia.enhancementlib

import android.view.MotionEvent
import android.view.View

internal class ViewTouchListener(private val fragment: EnhancementFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        with(fragment) {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                binding!!.enhancementView.showOriginal = true
                binding!!.enhancementView.invalidate()
            } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                binding!!.enhancementView.showOriginal = false
                binding!!.enhancementView.invalidate()
            }
            // Returning true claims the gesture at ACTION_DOWN, which lets the later UP or CANCEL
            // reach this listener.
            return true
        }
    }
}
