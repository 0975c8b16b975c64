/*
 * Wraps another painter so that a custom draw lambda decides how it is drawn. Alpha and color
 * filters sent by Compose are stored and passed to that lambda instead of being applied by the
 * framework. Each change replaces drawInfo, which onDraw hands to the lambda on every draw. The
 * wrapped painter's intrinsic size is reported unchanged.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class ForwardingPainter(
    private val painter: Painter,
    private var alpha: Float,
    private var colorFilter: ColorFilter?,
    private val onDraw: DrawScope.(ForwardingDrawInfo) -> Unit
) : Painter() {

    override val intrinsicSize: Size get() = painter.intrinsicSize

    private var drawInfo = ForwardingDrawInfo(
        painter = this.painter,
        alpha = this.alpha,
        colorFilter = this.colorFilter,
    )

    override fun applyAlpha(alpha: Float): Boolean {
        if (this.alpha != alpha) {
            this.alpha = alpha
            drawInfo = drawInfo.copy(alpha = alpha)
        }
        // Returning true tells Compose that this painter handles alpha itself, so no separate
        // alpha layer is applied.
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        if (this.colorFilter != colorFilter) {
            this.colorFilter = colorFilter
            drawInfo = drawInfo.copy(colorFilter = colorFilter)
        }
        return true
    }

    override fun DrawScope.onDraw() {
        onDraw.invoke(this, drawInfo)
    }
}

/**
 * Wraps [painter] in a [ForwardingPainter] that draws through [onDraw].
 */
fun forwardingPainter(
    painter: Painter,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    onDraw: DrawScope.(ForwardingDrawInfo) -> Unit = DefaultOnDraw,
): Painter = ForwardingPainter(painter, alpha, colorFilter, onDraw)

/**
 * Draws the wrapped painter across the full draw size with the stored alpha and color filter.
 */
val DefaultOnDraw: DrawScope.(ForwardingDrawInfo) -> Unit = { info ->
    with(info.painter) {
        draw(size, info.alpha, info.colorFilter)
    }
}
