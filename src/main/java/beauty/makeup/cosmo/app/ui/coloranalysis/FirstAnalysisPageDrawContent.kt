package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

private fun FirstAnalysisPageDrawContent(
    graphicsLayer: GraphicsLayer
): ContentDrawScope.() -> Unit {
    // Records the content into the layer so it can be captured, then draws the layer.
    return drawWithContent@{
        graphicsLayer.record {
            this@drawWithContent.drawContent()
        }
        // Recording comes first so drawLayer and a later toImageBitmap both reflect this frame's
        // content.
        drawLayer(graphicsLayer)
    }
}
