/*
 * Moves the shared pan offset by a gesture's pan delta. Each axis is clamped to the range from
 * -maxOffset to maxOffset, and the offset snaps to the result with no animation.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

suspend fun panOffsetAnimation(
    pan: Offset,
    maxOffset: Offset,
    offsetState: MutableState<Animatable<Offset, AnimationVector2D>>
) {
    val offsetAnimatable = offsetState.value
    val movedOffset = offsetState.value.value + pan
    // With maxOffset (300, 200), offset (250, 0) and pan (100, -50), the moved point (350, -50) is
    // clamped to (300, -50).
    val minOffset = -maxOffset
    // Keep the panned photo inside the zoomed bounds
    val newOffset = Offset(
        movedOffset.x.coerceIn(minOffset.x, maxOffset.x),
        movedOffset.y.coerceIn(minOffset.y, maxOffset.y)
    )
    offsetAnimatable.snapTo(newOffset)
}
