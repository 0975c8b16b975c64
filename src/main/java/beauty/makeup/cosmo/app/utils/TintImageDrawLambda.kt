/*
 * Draws the node's content, then draws the bitmap over it, using the blend mode to combine the
 * two.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class TintImageDrawLambda(
    private val imageBitmap: ImageBitmap,
    private val blendMode: BlendMode,
) : (ContentDrawScope) -> Unit {
    override fun invoke(
        drawScope: ContentDrawScope,
    ) {
        drawScope.drawContent()
        // With no offset given, the bitmap is drawn at the top-left corner at its own pixel size
        // and is not scaled to the node.
        drawScope.drawImage(
            image = imageBitmap,
            blendMode = blendMode,
        )
    }
}
