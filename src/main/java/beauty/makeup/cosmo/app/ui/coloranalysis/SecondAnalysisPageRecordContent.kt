/*
 * Adapts a ContentDrawScope into a DrawScope lambda that ignores its argument and draws the
 * wrapped scope's content.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal fun SecondAnalysisPageRecordContent(
    drawWithContent: ContentDrawScope
): (androidx.compose.ui.graphics.drawscope.DrawScope) -> Unit {
    return { _ ->
        drawWithContent.apply {
            drawContent()
        }
    }
}
