/*
 * Renders a vertical slider and routes its events. During a drag, SliderValueChange snaps values
 * inside a central zone to initialValue, writes the result into the shared selectedValue, and
 * clears displayProFeatureTooltip once the adjusted value passes 50. When the drag ends,
 * SliderFinished reports selectedValue as an Int through onSlideValueChange.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.HapticFeedbackConstantsCompat
import beauty.makeup.cosmo.app.ui.components.VerticalSlider
import kotlin.ranges.ClosedFloatingPointRange

/**
 * A non-restartable composable has no restart scope of its own, so it recomposes only along with
 * its caller.
 */
@Composable
@NonRestartableComposable
internal fun SliderContent(
    valueRange: ClosedFloatingPointRange<Float>,
    onSlideValueChange: (Int) -> Unit,
    selectedValue: MutableFloatState,
    initialValue: Int,
    shouldVibrateWhenReachedToInitialValue: Boolean,
    hapticFeedbackView: View,
    displayProFeatureTooltip: MutableState<Boolean>,
) {
    // Reading selectedValue.floatValue here ties the slider's position to each write that
    // SliderValueChange makes.
    VerticalSlider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        value = selectedValue.floatValue,
        valueRange = valueRange,
        label = remember(valueRange) {
            // The label is remembered with valueRange as its key. It shows the position converted
            // by adjustResultValue, which is the same conversion the drag handler tests against
            // 50.
            @Composable { encodedValue: State<Float> ->
                encodedValue.value.adjustResultValue(initialValue, valueRange)
            }
        },
        onValueChange = SliderValueChange(
            initialValue,
            valueRange,
            shouldVibrateWhenReachedToInitialValue,
            hapticFeedbackView,
            selectedValue,
            displayProFeatureTooltip,
        ),
        onValueChangeFinished = remember(onSlideValueChange, selectedValue) {
            // The finish handler reads floatValue when it is called, so it reports the latest
            // snapped value and not the value at composition time.
            SliderFinished(onSlideValueChange, selectedValue)
        },
    )
}

//region Class Method Objects
private class SliderValueChange(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val shouldVibrateWhenReachedToInitialValue: Boolean,
    private val hapticFeedbackView: View,
    private val selectedValue: MutableFloatState,
    private val displayProFeatureTooltip: MutableState<Boolean>,
) : (Float) -> Unit {
    /**
     * Handles each new slider value: it snaps the value, optionally vibrates, stores the value and
     * may hide the tooltip.
     */
    override fun invoke(newValue: Float) {
        // This is computed from the raw newValue, so the tooltip check below uses the position
        // before snapping.
        val adjustedValue = newValue.adjustResultValue(initialValue, valueRange)
        // Checks value reaches the center zone
        val (start, end) = centralZoneRange(initialValue, valueRange)
        // Both ends of the zone are inclusive. For example, if the zone were 45f..55f with
        // initialValue 50, then 45f and 55f would both snap to 50f, while 44.9f would stay as it
        // is.
        val isInCentralZone = newValue in start..end

        // Perform the centering if inside the zone
        val finalSliderValue = if (isInCentralZone) {
            // Snap the display value to the exact original center value
            initialValue.toFloat()
        } else {
            // Outside the zone, use the raw slider drag value
            newValue
        }

        // Vibrates if snapped and it should vibrate when it reaches the center value
        if (isInCentralZone && shouldVibrateWhenReachedToInitialValue) {
            // Nothing tracks whether the previous value was already in the zone, so each update
            // that stays inside the zone ticks again.
            hapticFeedbackView.performHapticFeedback(HapticFeedbackConstantsCompat.SEGMENT_FREQUENT_TICK)
        }
        // Updates with the value between min and max
        selectedValue.floatValue = finalSliderValue
        // The flag is only cleared here, never set back. An adjusted value of exactly 50 leaves it
        // unchanged.
        if (adjustedValue > 50 && displayProFeatureTooltip.value) {
            displayProFeatureTooltip.value = false
        }
    }
}

/**
 * Sends the stored slider value, not the adjustResultValue conversion. toInt truncates toward
 * zero, so 37.9f becomes 37.
 */
private class SliderFinished(
    private val onSlideValueChange: (Int) -> Unit,
    private val selectedValue: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
        onSlideValueChange(selectedValue.floatValue.toInt())
    }
}
//endregion
