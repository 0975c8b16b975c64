/*
 * Draws the slider track through SliderTrack. It passes one color from d2_2.b and a second one
 * derived from AppGradients.sliderTrack, together with the value range and the initial value as a
 * Float. It may skip drawing entirely, depending on the changed flags and i().
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.material3.h_2
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.g_2
import androidx.compose.ui.graphics.d2_2

import beauty.makeup.cosmo.app.ui.components.SliderTrack
import beauty.makeup.cosmo.app.ui.theme.AppGradients

private class SliderTrackContent(
    private val initialValue: Int,
    private val valueRange: ClosedFloatingPointRange<Float>,
) : Function3<h_2, g_2, Int, Unit> {
    override fun invoke(
        sliderPositions: h_2,
        it: g_2,
        changed: Int,
    ) {
        var changed = changed
        // When the caller left bits 1-3 empty, they are filled here: 4 when it.Q(sliderPositions)
        // is true, otherwise 2.
        if ((changed and 14) == 0) {
            changed = changed or
                (if (it.Q(sliderPositions)) {
                    4
                } else {
                    2
                })
        }
        // Mask 91 covers bits 0, 1, 3, 4 and 6. For example, changed 16 becomes 18 when Q is
        // false, and 18 and 91 = 18, so I() runs if i() is true. With Q true it becomes 20, 20 and
        // 91 = 16, and the track is drawn.
        if ((changed and 91) == 18 && it.i()) {
            it.I()
        } else {
            if (ComposerKt.K()) {
                ComposerKt.V(
                    -698272914,
                    changed,
                    -1,
                    "beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PhotoEditScreen.kt:519)"
                )
            }
            val colors = d2_2.b
            val color = colors.f()
            // theme color at 65% alpha
            val translucentColor = d2_2.k(AppGradients.sliderTrack(colors), 0.65f, 0.0f, 0.0f, 0.0f, 14, null)
            SliderTrack(
                sliderPositions,
                color,
                translucentColor,
                null,
                valueRange,
                initialValue.toFloat(),
                it,
                (changed and 14) or 48,
                8
            )
            if (ComposerKt.K()) {
                ComposerKt.U()
            }
        }
    }
}
