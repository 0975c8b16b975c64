/*
 * Groups a Compose Painter with the alpha and optional color filter to draw it with.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

data class ForwardingDrawInfo(val painter: Painter, val alpha: Float, val colorFilter: ColorFilter?)
