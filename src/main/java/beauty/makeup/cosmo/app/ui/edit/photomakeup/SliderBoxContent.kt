/*
 * Builds the slider panel shown inside a balloon window. The slider reads its position from
 * selectedValue. Each drag step goes through SliderValueChange, which snaps or rounds the value
 * and writes it back into selectedValue. Only when a drag ends does SliderValueChangeFinished pass
 * the final integer to onSlideValueChange, so the outer callback never sees intermediate values.
 * Drawing of the thumb and track is handed to SliderThumbContent and SliderTrackContent, which get
 * the slider's state.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.material3.ExperimentalMaterial3Api
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.skydoves.balloon.compose.BalloonWindow
import kotlin.ranges.ClosedFloatingPointRange

@OptIn(ExperimentalMaterial3Api::class)
internal class SliderBoxContent(
    private val uiState: PhotoEditUiState,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onSlideValueChange: (Int) -> Unit,
    private val selectedValue: MutableIntState,
    private val initialValue: Int,
    private val shouldVibrateWhenReachedToInitialValue: Boolean,
    private val hapticFeedbackView: View,
) : @Composable (BalloonWindow) -> Unit {

    @Composable
    override fun invoke(balloonWindow: BalloonWindow) {
        // Keyed on uiState.toolTip, so a new tooltip value cancels the running effect and calls
        // showSliderTooltip again with the same balloon window.
        LaunchedEffect(uiState.toolTip) {
            showSliderTooltip(uiState, balloonWindow)
        }

        // Remembered so that the slider and its custom thumb share one interaction source across
        // recompositions, and press and drag state is not lost.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // A thin 4dp shadowed line behind the slider, inset 12dp on each side. The size
            // modifier cannot override the width already fixed by fillMaxWidth, so it only sets
            // the 4dp height.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 12.dp, end = 12.dp)
                    .align(Alignment.CenterStart)
                    .size(4.dp)
                    .shadow(2.dp, CircleShape),
            )

            // The position is a float view of the integer state, so the thumb shows the snapped or
            // rounded value rather than the raw drag position.
            Slider(
                value = selectedValue.intValue.toFloat(),
                onValueChange = SliderValueChange(
                    initialValue = initialValue,
                    valueRange = valueRange,
                    shouldVibrateWhenReachedToInitialValue =
                        shouldVibrateWhenReachedToInitialValue,
                    hapticFeedbackView = hapticFeedbackView,
                    selectedValue = selectedValue,
                ),
                modifier = Modifier.Companion
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterStart),
                valueRange = valueRange,
                interactionSource = interactionSource,
                onValueChangeFinished =
                    remember(onSlideValueChange, selectedValue) {
                        // remember keeps this callback instance across recompositions until
                        // onSlideValueChange or selectedValue changes.
                        SliderValueChangeFinished(
                            onSlideValueChange = onSlideValueChange,
                            selectedValue = selectedValue,
                        )
                    },
                thumb = { SliderThumbContent(interactionSource)(it) },
                track = {
                    SliderTrackContent(
                        initialValue = initialValue,
                        valueRange = valueRange,
                    )(it)
                },
            )
        }
    }
}
