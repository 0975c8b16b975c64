/*
 * Draws the composable's own content and then, above it, a near-black rounded outline around the
 * bounds of each configured face. The corner radius follows the current zoom scale. On each face,
 * prepare() is called before bounds() is read.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class FaceBorderDrawer(
    private val configuredListOfFace: MutableState<List<ConfiguredFace>>,
    private val scaleState: MutableState<Animatable<Float, AnimationVector1D>>
) {
    fun drawFaceBorders(drawScope: ContentDrawScope) {
        // Content is drawn first so that the outlines sit on top of the photo instead of being
        // covered by it.
        drawScope.drawContent()
        configuredListOfFace.value.forEach {
            it.prepare()
            val boundingBox: Rect = it.bounds()
            // The corner radius is 8dp in pixels times the scale, so at density 3 and scale 2 it
            // is 8*3*2 = 48px, while the stroke stays a fixed 6px.
            drawScope.drawRoundRect(
                color = Color.Black.copy(alpha = .9f),
                topLeft = Offset(boundingBox.left, boundingBox.top),
                size = Size(boundingBox.width, boundingBox.height),
                cornerRadius = CornerRadius(
                    with(drawScope) { 8.dp.toPx() } * (scaleState.value.value)
                ),
                style = Stroke(width = 6f)
            )
        }
    }
}
