package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The makeup camera's vertical intensity slider for the selected effect. A drag close to
 * defaultValue snaps to it. With startFromCenter the track fills from the middle of the range,
 * otherwise from its start. Letting go of a paid effect's slider while the user is not pro reports
 * onProFeatureBlocked; the value is still reported.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EffectSlider(
    uiState: MakeupCamUiState,
    value: Int,
    valueRange: ClosedFloatingPointRange<Float>,
    defaultValue: Int,
    startFromCenter: Boolean,
    onValueChange: (Int) -> Unit,
    onValueChangeFinished: () -> Unit,
    onProFeatureBlocked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val trackStart = remember(valueRange, startFromCenter) {
        if (startFromCenter) ((valueRange.start + valueRange.endInclusive) / 2).roundToInt()
        else valueRange.start.roundToInt()
    }
    val proType = when (val selected = uiState.selectedEditMethodology) {
        is EditCategory.LooksCategory -> selected.lookInfo?.proType
        is EditCategory.MakeupCategory -> selected.effect?.proType
        is EditCategory.SculptCategory -> selected.reshapeEffect?.proType
        null -> null
    }
    // The box keeps the slider's upright footprint; the slider inside is laid out horizontally
    // and turned a quarter, so its start is at the bottom.
    Box(
        modifier = modifier
            .padding(end = 8.dp)
            .size(width = 48.dp, height = SliderLength),
        contentAlignment = Alignment.Center,
    ) {
        Slider(
            value = value.toFloat().coerceIn(valueRange),
            onValueChange = { newValue ->
                val snapped =
                    if (abs(newValue - defaultValue) < SnapThreshold) defaultValue else newValue.roundToInt()
                onValueChange(snapped)
            },
            modifier = Modifier
                .requiredWidth(SliderLength)
                .graphicsLayer { rotationZ = 270f },
            valueRange = valueRange,
            onValueChangeFinished = {
                onValueChangeFinished()
                if (proType != null && proType != ProType.Free && !uiState.isUserPro) {
                    onProFeatureBlocked()
                }
            },
            track = { MakeupCamSliderContent(trackStart, valueRange)(it) },
        )
    }
}

private val SliderLength = 240.dp

private const val SnapThreshold = 5f
