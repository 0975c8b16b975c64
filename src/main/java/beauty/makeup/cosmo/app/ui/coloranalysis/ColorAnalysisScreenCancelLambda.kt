/*
 * Runs the back callback first, then logs a processing cancel event tagged with the color analysis
 * module id.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule

internal class ColorAnalysisScreenCancelLambda(
    private val onBackClick: () -> Unit,
    private val analytics: Analytics,
) : () -> Unit {
    override fun invoke() {
        onBackClick()
        analytics.logEvent(
            "processingCancelClick",
            "appModule" to AppModule.COLORANALYSIS.id,
        )
    }
}
