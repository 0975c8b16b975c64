/*
 * Draws the content clipped to the cached path, then erases a circle that overlaps its right side
 * using BlendMode.Clear. The erase needs the offscreen layer that CircleMaskGraphicsLayerLambda
 * sets, so that it clears only this node's pixels.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath

internal class CircleMaskDrawLambda(
    private val path: Path,
    private val marginPx: Float,
    private val negativeSpacingPx: Float,
) : (ContentDrawScope) -> Unit {
    override fun invoke(
        drawScope: ContentDrawScope,
    ) {
        drawScope.clipPath(path = path) {
            drawScope.drawContent()
        }

        // Example: width 40, marginPx 2 and negativeSpacingPx 10 give radius 22 and centerX 60 -
        // 10 = 50. The circle's left edge then sits at 28, so it bites into the right of the
        // content.
        val circleRadius = drawScope.size.width / 2f + marginPx
        val centerX = (drawScope.size.width * 1.5f) - negativeSpacingPx
        val centerY = drawScope.size.height / 2f

        // Cuts a circular hole into the clipped content
        drawScope.drawCircle(
            color = Color.Black,
            radius = circleRadius,
            center =
                Offset(
                    x = centerX,
                    y = centerY,
                ),
            blendMode = BlendMode.Clear,
        )
    }
}
