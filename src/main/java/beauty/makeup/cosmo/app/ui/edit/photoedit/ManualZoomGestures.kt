/*
 * Installs pinch and pan handling on a pointer input scope when manual zoom is on. Each transform
 * event goes to a TransformGestureHandler, which updates the shared scale and offset Animatables.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.manualZoomGestures(
    manualZoomEnable: MutableState<Boolean>,
    scope: CoroutineScope,
    boxScope: BoxWithConstraintsScope,
    scaleState: MutableState<Animatable<Float, AnimationVector1D>>,
    offsetState: MutableState<Animatable<Offset, AnimationVector2D>>
) {
    // The flag is read once, when this suspend function starts. If it is false, the function
    // returns without listening for any gestures.
    if (manualZoomEnable.value) {
        TransformGestureHandler(scope, boxScope, scaleState, offsetState).apply {
            detectTransformGestures(
                onGesture = ::onTransform
            )
        }
    }
}
