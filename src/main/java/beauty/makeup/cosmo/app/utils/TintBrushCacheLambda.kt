/*
 * Returns a cache-draw result that does no size-dependent work and simply wraps
 * TintBrushDrawLambda. That lambda draws the content and then paints the brush over it with the
 * given blend mode.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush

internal class TintBrushCacheLambda(
    private val brush: Brush,
    private val blendMode: BlendMode,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(
        cacheDrawScope: CacheDrawScope,
    ): DrawResult {
        return cacheDrawScope.onDrawWithContent(
            TintBrushDrawLambda(
                brush = brush,
                blendMode = blendMode,
            ),
        )
    }
}
