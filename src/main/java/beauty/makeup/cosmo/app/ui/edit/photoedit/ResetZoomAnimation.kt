/*
 * A suspending helper that animates the shared scale to a target over 750 ms, then turns manual
 * zoom back on and, if asked, reports that the reset finished.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

private suspend fun animateZoomReset(
    targetScale: Float,
    resetPhoto: Boolean,
    onResetPhotoFinish: () -> Unit,
    scale: MutableState<Animatable<Float, AnimationVector1D>>,
    manuelZoomEnable: MutableState<Boolean>,
) {
    scale.value.animateTo(
        targetValue = targetScale,
        animationSpec = tween(durationMillis = 750),
    )

    // This runs only after animateTo returns, so manual zoom stays in its prior state throughout
    // the animation.
    manuelZoomEnable.value = true

    if (resetPhoto) {
        onResetPhotoFinish()
    }
}
