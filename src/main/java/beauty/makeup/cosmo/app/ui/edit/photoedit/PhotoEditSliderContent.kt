/*
 * Shows a slider inside a balloon window and keeps an integer selection in caller-owned state. The
 * balloon is shown aligned above its anchor once the UI state flags it as visible. Each drag step
 * clamps and rounds the raw float into selectedValue, and onSlideValueChange runs only when the
 * drag ends, with the last stored value. A dot on the track marks the initial value, and dragging
 * onto that value can trigger haptic feedback.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import android.view.View

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.ui.theme.themeAccent
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

import com.skydoves.balloon.compose.BalloonWindow

import kotlin.math.roundToInt

/**
 * Content of the slider balloon: a shadowed track line with a slider
 * drawn over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class PhotoEditSliderContent(
    private val uiState: PhotoEditUiState,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onSlideValueChange: (Int) -> Unit,
    private val selectedValue: MutableState<Int>,
    private val initialValue: Int,
    private val shouldVibrateWhenReachedToInitialValue: Boolean,
    private val hapticFeedbackView: View,
) {
    @Composable
    operator fun invoke(balloonWindow: BalloonWindow) {
        // Keyed on the flag, so the effect restarts each time it changes; a false value leaves the
        // balloon as it is.
        LaunchedEffect(uiState.showSliderBalloon) {
            if (uiState.showSliderBalloon) {
                balloonWindow.showAlignTop()
            }
        }

        // The box takes 70% of the available width with 24dp of inner padding per side, and the
        // line and slider inside share what remains.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(horizontal = 24.dp),
        ) {
            // One remembered source goes to both the slider and its thumb, so the thumb sees the
            // slider's press and drag interactions, and it survives recomposition.
            val interactionSource = remember { MutableInteractionSource() }

            // Drawn first, this shadowed 4dp line sits under the slider, inset 12dp per side.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
                    .align(Alignment.Center)
                    .height(4.dp)
                    .shadow(
                        elevation = 2.dp,
                        shape = RoundedCornerShape(50),
                    ),
            )

            Slider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                colors = SliderDefaults.colors(
                    activeTrackColor = Color.White,
                    inactiveTrackColor = Color
                        .themeAccent
                        .copy(
                            alpha = 0.65f,
                        )
                ),
                interactionSource = interactionSource,
                thumb = {
                    SliderDefaults.Thumb(
                        interactionSource = interactionSource,
                        thumbSize = DpSize(30.dp, 30.dp),
                        colors = SliderDefaults.colors(
                            thumbColor = Color.White,
                        ),
                    )
                },
                track = { _ ->
                    // Marks where the initial value sits on the track.
                    Canvas(modifier = Modifier.fillMaxWidth().height(4.dp)) {
                        // Example: range 0..100 with initialValue 25 gives span 100 and fraction
                        // 0.25, so the dot sits a quarter of the way along the width; a zero span
                        // pins it to the start instead of dividing by zero.
                        val span = valueRange.endInclusive - valueRange.start
                        val fraction = if (span == 0f) 0f else (initialValue - valueRange.start) / span
                        // The radius equals the 4dp canvas height, which gives an 8dp dot.
                        drawCircle(
                            color = Color.White,
                            radius = size.height,
                            center = Offset(size.width * fraction, center.y),
                        )
                    }
                },
                value = selectedValue.value.toFloat(),
                valueRange = valueRange,
                onValueChange = { value ->
                    val newValue = value.coerceIn(valueRange).roundToInt()
                    if (shouldVibrateWhenReachedToInitialValue &&
                        newValue == initialValue &&
                        selectedValue.value != initialValue
                    ) {
                        // Fires only on arriving at the initial value. With initial 0 and stored
                        // 1, a raw 0.4 rounds to 0 and vibrates, but a later 0.2 does not, since
                        // the stored value is already 0.
                        hapticFeedbackView.performHapticFeedback()
                    }
                    selectedValue.value = newValue
                },
                onValueChangeFinished = {
                    onSlideValueChange(selectedValue.value)
                },
            )
        }
    }
}
