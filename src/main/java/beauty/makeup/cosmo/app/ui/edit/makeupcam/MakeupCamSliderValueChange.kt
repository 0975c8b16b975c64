/*
 * Slider change handler that rounds each dragged value to an int and snaps it onto the initial
 * value when it is closer than 5. It stores the result in the shared selectedValue, can fire
 * haptic feedback on arrival at that value, and always hides the pro-feature tooltip.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.view.View

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

// Values closer than this to the initial value snap onto it.
private const val SNAP_TO_INITIAL_VALUE_DIFF_THRESHOLD = 5f

class MakeupCamSliderValueChange(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val shouldVibrateWhenReachedToInitialValue: Boolean,
    private val hapticFeedbackView: View,
    private val selectedValue: MutableIntState,
    private val displayProFeatureTooltip: MutableState<Boolean>,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val lastValue = selectedValue.intValue
        // Clamps the initial value into the range's truncated integer bounds, so the snap target
        // is reachable; for example, 120 in 0..100 becomes 100.
        val coercedInitialValue = initialValue.coerceIn(valueRange.start.toInt(),
            valueRange.endInclusive.toInt())
        val diff = abs(value - coercedInitialValue)
        // The test is strictly below 5: with an initial value of 50, a drag to 46.0 snaps to 50,
        // while 45.0 stays 45.
        val nextValue = if (diff < SNAP_TO_INITIAL_VALUE_DIFF_THRESHOLD) {
            coercedInitialValue
        } else {
            value.roundToInt()
        }
        selectedValue.intValue = nextValue
        val crossedInitialValue = selectedValue.intValue == coercedInitialValue
        // Vibrates only on the change onto the initial value, not on later changes while the value
        // stays there.
        if (shouldVibrateWhenReachedToInitialValue && lastValue != coercedInitialValue && crossedInitialValue) {
            hapticFeedbackView.performHapticFeedback()
        }
        displayProFeatureTooltip.value = false
    }
}
