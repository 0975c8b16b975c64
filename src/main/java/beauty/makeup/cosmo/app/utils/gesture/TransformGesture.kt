package beauty.makeup.cosmo.app.utils.gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Reports pinch, pan and rotation like detectTransformGestures, and also hands over the pointer
 * that started the gesture (mainPointer) and all changes of the event, so the caller can consume
 * them. A gesture ends when every pointer is up or another handler consumed a change.
 */
suspend fun PointerInputScope.detectPointerTransformGestures(
    onGesture: (
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float,
        mainPointer: PointerInputChange,
        changes: List<PointerInputChange>,
    ) -> Unit,
) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoom = event.calculateZoom()
                val rotation = event.calculateRotation()
                val pan = event.calculatePan()
                if (zoom != 1f || rotation != 0f || pan != Offset.Zero) {
                    val mainPointer = event.changes.firstOrNull { it.id == down.id } ?: event.changes.first()
                    onGesture(event.calculateCentroid(useCurrent = false), pan, zoom, rotation, mainPointer, event.changes)
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}
