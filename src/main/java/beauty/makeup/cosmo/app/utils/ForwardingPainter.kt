package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws the wrapped painter over the full size with the given alpha and color filter.
 */
val DefaultOnDraw: DrawScope.(ForwardingDrawInfo) -> Unit = { info ->
    with(info.painter) {
        draw(size, info.alpha, info.colorFilter)
    }
}
