/*
 * Supplies a Material 3 slider's track as a reusable object that draws SliderTrack, with the
 * theme's primary color for the active part and white52 for the inactive part.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.SliderTrack
import kotlin.ranges.ClosedFloatingPointRange

@OptIn(ExperimentalMaterial3Api::class)
class SliderTrackContent(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
) : @Composable (SliderState) -> Unit {

    @Composable
    override fun invoke(sliderState: SliderState) {
        // initialValue is kept as an Int and widened to Float on each composition, so a stored 3
        // reaches SliderTrack as 3.0f.
        SliderTrack(
            sliderState = sliderState,
            activeTrackColor = LocalCosmoColorScheme.current.primary,
            inactiveTrackColor = LocalCosmoColorScheme.current.white52,
            valueRange = valueRange,
            initialValue = initialValue.toFloat()
        )
    }
}
