package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Draw modifier that mirrors the page into a graphics layer, so the layer holds the latest frame.
 */
internal class SecondAnalysisPageDrawLambda(
    private val graphicsLayer: GraphicsLayer
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        // Records the content into the layer so it can be captured for sharing, then draws the layer
        with(drawWithContent) {
            graphicsLayer.record(
                block = SecondAnalysisPageRecordContent(drawWithContent),
            )
        }
        // Must follow record, otherwise the screen would show the layer's previous content.
        drawWithContent.drawLayer(graphicsLayer)
    }
}
