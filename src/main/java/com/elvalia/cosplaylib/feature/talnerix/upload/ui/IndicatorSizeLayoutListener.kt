/*
 * Sets the circular progress indicator's size once, after the first layout change, to the smaller
 * of the bar's width and height.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.view.View
import com.elvalia.cosplaylib.databinding.FragmentUploadBinding
import kotlin.math.min

class IndicatorSizeLayoutListener(
    private val binding: FragmentUploadBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself from the view it was added to, so later layouts leave the
        // size alone; for example, a 300x200 bar gets an indicator size of 200.
        view.removeOnLayoutChangeListener(this)
        binding.circleProgressBar.indicatorSize = min(
            binding.circleProgressBar.width,
            binding.circleProgressBar.height
        )
    }
}
