/*
 * One-off events for the golden ratio screen: an unknown error, or a paywall request with its
 * source, type and module.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

sealed interface GoldenRatioEvent {
    data object UnknownError: GoldenRatioEvent
    data class NavigateToPaywall(
        val source: String,
        val type: String,
        val appModule: String
        ) : GoldenRatioEvent
}
