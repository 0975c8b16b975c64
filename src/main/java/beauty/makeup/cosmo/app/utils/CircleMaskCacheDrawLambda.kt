/*
 * Builds an oval path that spans the whole drawing area and hands it, with the margin and spacing
 * values, to CircleMaskDrawLambda, which then runs on every draw. The cache block reruns only when
 * the size or the state it reads changes, so the path is not rebuilt each frame.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path

internal class CircleMaskCacheDrawLambda(
    private val marginPx: Float,
    private val negativeSpacingPx: Float,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(
        cacheDrawScope: CacheDrawScope,
    ): DrawResult {
        val path = Path()
        val bottomRight = Offset(cacheDrawScope.size.width, cacheDrawScope.size.height)

        // The bounds are the full width and height, so the shape is a circle only when the node is
        // square; any other size gives an ellipse.
        path.addOval(
            Rect(
                topLeft = Offset.Zero,
                bottomRight = bottomRight,
            ),
            Path.Direction.CounterClockwise,
        )

        return cacheDrawScope.onDrawWithContent(
            CircleMaskDrawLambda(
                path = path,
                marginPx = marginPx,
                negativeSpacingPx = negativeSpacingPx,
            ),
        )
    }
}
