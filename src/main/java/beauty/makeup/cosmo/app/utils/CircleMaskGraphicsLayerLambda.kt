/*
 * Turns on offscreen compositing for the layer, so the Clear-blended circle erases only this
 * layer's pixels and does not draw black over what lies beneath.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

internal object CircleMaskGraphicsLayerLambda :
    (GraphicsLayerScope) -> Unit {
    override fun invoke(
        graphicsLayer: GraphicsLayerScope,
    ) {
        graphicsLayer.compositingStrategy = CompositingStrategy.Offscreen
    }
}
