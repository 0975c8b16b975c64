/*
 * Draws the slider thumb as a 14 by 26 dp thumb in white100, with a 1dp border in the theme's
 * surface color at 70% alpha and 8dp rounded corners. It receives the slider's own interaction
 * source, so press and drag interactions seen by the slider also reach the thumb.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

@OptIn(ExperimentalMaterial3Api::class)
internal class SliderThumbContent(
    private val interactionSource: MutableInteractionSource,
) : @Composable (SliderState) -> Unit {

    @Composable
    override fun invoke(it: SliderState) {
        // Read from the composition local, so a different provided color scheme changes the
        // thumb's colors on recomposition.
        val colors = LocalCosmoColorScheme.current
        val thumbModifier = Modifier
            .border(
                1.dp,
                colors.surface.copy(alpha = 0.7f),
                RoundedCornerShape(8.dp),
            )
        // Only thumbColor is overridden; every other color comes from the SliderDefaults.colors
        // defaults.
        SliderDefaults.Thumb(
            interactionSource = interactionSource,
            modifier = thumbModifier,
            colors = SliderDefaults.colors(
                thumbColor = colors.white100,
            ),
            thumbSize = DpSize(14.dp, 26.dp),
        )
    }
}
