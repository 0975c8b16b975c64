/*
 * Splits each pinch or drag event into two coroutines on the given scope. One animates the scale
 * from the zoom factor with the bounds 1 and 5. The other clamps and snaps the pan offset. The pan
 * limit comes from the box's maximum constraints and the scale read at event time. The centroid
 * and rotation arguments are not used.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TransformGestureHandler(
    private val scope: CoroutineScope,
    private val boxScope: BoxWithConstraintsScope,
    private val scaleState: MutableState<Animatable<Float, AnimationVector1D>>,
    private val offsetState: MutableState<Animatable<Offset, AnimationVector2D>>
) {
    fun onTransform(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        scope.launch {
            animateScaleWithinBounds(zoom, 1f, 5f, scaleState)
        }

        // Half of the extra size gained by zooming, in each direction
        val zoomFactor = (scaleState.value.value - 1) / 2
        // At scale 3 in a 1080 by 1920 box, zoomFactor is 1, so the offset may range up to ±1080
        // horizontally and ±1920 vertically.
        val maxOffset = Offset(
            boxScope.constraints.maxWidth * zoomFactor,
            boxScope.constraints.maxHeight * zoomFactor
        )
        scope.launch {
            panOffsetAnimation(pan, maxOffset, offsetState)
        }
    }
}
