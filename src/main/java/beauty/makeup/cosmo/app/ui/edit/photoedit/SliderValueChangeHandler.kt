/*
 * Turns a raw slider position into the stored integer, snapping it to the initial value when
 * close. It also triggers haptic feedback on hapticFeedbackView when the value lands on that
 * initial value.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import android.view.View

import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

import kotlin.math.abs
import kotlin.math.roundToInt

private class SliderValueChangeHandler(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val shouldVibrateWhenReachedToInitialValue: Boolean,
    private val hapticFeedbackView: View,
    private val selectedValue: MutableState<Int>,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        val oldValue = selectedValue.value
        val coercedInitialValue =
            initialValue.coerceIn(
                valueRange.start.toInt(),
                valueRange.endInclusive.toInt()
            )
        // snap to the initial value when the slider is close to it
        val isNearInitialValue = abs(value - coercedInitialValue) < 5
        // With range 0..100 and initialValue 50, 53.4 becomes 50 but 55.0 stays 55. An
        // initialValue of 150 would first be clamped to 100.
        val newValue = if (isNearInitialValue) coercedInitialValue else value.roundToInt()
        selectedValue.value = newValue
        // Feedback fires only on arriving at the initial value from a different one, not while the
        // value stays there.
        if (shouldVibrateWhenReachedToInitialValue &&
            oldValue != coercedInitialValue &&
            selectedValue.value == coercedInitialValue
        ) {
            hapticFeedbackView.performHapticFeedback()
        }
    }
}
