/*
 * Draws the node's content, then fills its full bounds with the brush using the given blend mode.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class TintBrushDrawLambda(
    private val brush: Brush,
    private val blendMode: BlendMode,
) : (ContentDrawScope) -> Unit {
    override fun invoke(
        drawScope: ContentDrawScope,
    ) {
        drawScope.drawContent()
        // This comes after drawContent, so the blend mode combines the brush with the content
        // already drawn underneath.
        drawScope.drawRect(
            brush = brush,
            blendMode = blendMode,
        )
    }
}
