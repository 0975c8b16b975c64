package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.SliderTrack

import kotlin.ranges.ClosedFloatingPointRange

@OptIn(ExperimentalMaterial3Api::class)
class MakeupCamSliderContent(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
) {
    /**
     * Track colors are the theme's primary and an 0.52-alpha white; the track's initialValue always
     * receives initialValue, never the current drag position.
     */
    @Composable
    operator fun invoke(sliderState: SliderState) =
        SliderTrack(
            sliderState,
            LocalCosmoColorScheme.current.primary,
            Color.White.copy(alpha = .52f),
            valueRange = valueRange,
            initialValue = initialValue.toFloat(),
        )
}
