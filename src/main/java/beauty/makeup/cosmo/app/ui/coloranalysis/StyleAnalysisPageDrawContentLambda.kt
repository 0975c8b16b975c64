/*
 * Record block that ignores its own DrawScope and draws the captured content scope's content, so
 * recording replays the composable's content.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class StyleAnalysisPageDrawContentLambda(
    private val drawWithContent: ContentDrawScope
) : (DrawScope) -> Unit {
    override fun invoke(record: DrawScope) {
        drawWithContent.drawContent()
    }
}
