/*
 * A suspending helper that animates a shared 2D offset to the given point with a 750 ms tween.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private suspend fun animateOffsetTo(
    targetOffsetX: Float,
    targetOffsetY: Float,
    offset: MutableState<Animatable<Offset, AnimationVector2D>>
) {
    // animateTo suspends until the tween ends, so the caller resumes only once the offset has
    // reached its target.
    offset.value.animateTo(
        targetValue = Offset(targetOffsetX, targetOffsetY),
        animationSpec = tween(durationMillis = 750),
    )
}
