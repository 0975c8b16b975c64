/*
 * Composes the slider panel of the makeup camera menu. A fading region, shown only while
 * expandedState is true, hosts SliderContent, and a tooltip effect runs against balloonScope. The
 * effect sits outside AnimatedVisibility, so it follows uiState.showToolTip rather than whether
 * the slider is shown. The slider state objects pass through unchanged, so selectedValue and
 * displayProFeatureTooltip stay shared with the caller.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamUiState
import com.skydoves.balloon.compose.b_2
import kotlin.ranges.ClosedFloatingPointRange

@Composable
@NonRestartableComposable
internal fun MenuVisibilityContent(
    balloonScope: b_2,
    uiState: MakeupCamUiState,
    expandedState: MutableState<Boolean>,
    valueRange: ClosedFloatingPointRange<Float>,
    onSlideValueChange: (Int) -> Unit,
    selectedValue: MutableFloatState,
    initialValue: Int,
    shouldVibrateWhenReachedToInitialValue: Boolean,
    hapticFeedbackView: View,
    displayProFeatureTooltip: MutableState<Boolean>,
) {
    // Re-runs the tooltip handling whenever the tooltip state of the UI changes
    LaunchedEffect(uiState.showToolTip) {
        // The effect is keyed only on showToolTip, so other uiState changes do not restart this
        // coroutine.
        observeToolTip(uiState, balloonScope)
    }
    // The slider region takes a quarter of the available height. Collapsing expandedState fades it
    // out while the tooltip effect above keeps running.
    AnimatedVisibility(
        visible = expandedState.value,
        modifier = Modifier.fillMaxHeight(0.25f),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // SliderContent owns the value snapping, the haptics and the tooltip dismissal.
        SliderContent(
            valueRange,
            onSlideValueChange,
            selectedValue,
            initialValue,
            shouldVibrateWhenReachedToInitialValue,
            hapticFeedbackView,
            displayProFeatureTooltip,
        )
    }
}
