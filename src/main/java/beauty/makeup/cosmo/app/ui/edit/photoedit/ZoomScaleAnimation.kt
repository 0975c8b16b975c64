/*
 * Applies a pinch zoom factor to the shared scale at once, without animation, and keeps the result
 * within the minimum and maximum scale.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

suspend fun animateScaleWithinBounds(
    zoom: Float,
    minScale: Float,
    maxScale: Float,
    scale: MutableState<Animatable<Float, AnimationVector1D>>
) {
    with(scale.value) {
        // The factor scales the current value. At 2.0 with zoom 1.5 and a max of 2.5, the result
        // 3.0 is clamped to 2.5.
        snapTo(
            targetValue = (value * zoom).coerceIn(
                minimumValue = minScale,
                maximumValue = maxScale,
            ),
        )
    }
}
