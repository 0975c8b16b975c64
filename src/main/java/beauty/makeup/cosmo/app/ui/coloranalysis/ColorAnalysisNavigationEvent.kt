/*
 * Navigation outcomes of the color analysis flow: an unknown error or a paywall request.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

/**
 * Navigation events for color analysis flow.
 */
internal sealed interface ColorAnalysisNavigationEvent {
    data object UnknownError : ColorAnalysisNavigationEvent
    /**
     * Only colorAnalysisType may be null here.
     */
    data class NavigateToPaywall(
        val source: String,
        val type: String,
        val appModule: String,
        val colorAnalysisType: String?
    ) : ColorAnalysisNavigationEvent
}
