/*
 * Turns each raw float from the slider into the integer stored in selectedValue, snapping to the
 * initial value when close to it. It can also fire haptic feedback once when the value lands on
 * that initial value.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.view.View
import androidx.compose.runtime.MutableIntState
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

internal class SliderValueChange(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val shouldVibrateWhenReachedToInitialValue: Boolean,
    private val hapticFeedbackView: View,
    private val selectedValue: MutableIntState,
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        val oldSelectedValue = selectedValue.intValue

        // The initial value is clamped to the range ends cast to Int. For example, initialValue
        // 150 with a range of 0f..100f becomes 100, so the snap always targets a reachable value.
        val newInitialValue = initialValue.coerceIn(
            valueRange.start.toInt(),
            valueRange.endInclusive.toInt(),
        )

        // Snap to the initial value when the slider is close enough to it
        val threshold = 5f
        val diff = abs(value - newInitialValue)

        // The comparison is strict. With an initial value of 0, a raw 4.9 snaps to 0, while 5.0
        // and 6.2 round to 5 and 6.
        if (diff < threshold) {
            selectedValue.intValue = newInitialValue
        } else {
            selectedValue.intValue = value.roundToInt()
        }

        // Fires only on the transition onto the initial value, so later drag events that stay
        // snapped there do not vibrate again.
        if (shouldVibrateWhenReachedToInitialValue &&
            oldSelectedValue != newInitialValue &&
            selectedValue.intValue == newInitialValue
        ) {
            hapticFeedbackView.performHapticFeedback()
        }
    }
}
