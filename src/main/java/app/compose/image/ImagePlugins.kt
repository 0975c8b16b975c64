/*
 * Returns the painter from the last PainterPlugin in the list, or the receiver unchanged when
 * there is none; other plugin kinds are ignored.
 */
package app.compose.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun Painter.applyImagePlugins(
    imagePlugins: List<ImagePlugin>,
    imageBitmap: ImageBitmap,
): Painter {
    var painter = this
    imagePlugins.filterIsInstance<ImagePlugin.PainterPlugin>().forEach {
        painter = it.providePainter()
    }
    return painter
}
