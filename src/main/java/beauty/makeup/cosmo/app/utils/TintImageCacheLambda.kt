/*
 * Returns a cache-draw result that computes nothing from the size and just wraps
 * TintImageDrawLambda. That lambda draws the content and then overlays the bitmap with the given
 * blend mode.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap

internal class TintImageCacheLambda(
    private val imageBitmap: ImageBitmap,
    private val blendMode: BlendMode,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(
        cacheDrawScope: CacheDrawScope,
    ): DrawResult {
        return cacheDrawScope.onDrawWithContent(
            TintImageDrawLambda(
                imageBitmap = imageBitmap,
                blendMode = blendMode,
            ),
        )
    }
}
