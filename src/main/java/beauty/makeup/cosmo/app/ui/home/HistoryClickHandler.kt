package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics

// Open the edit history after logging the "history" section.
internal class HistoryClickHandler(
    private val analytics: Analytics,
    private val onHistoryClick: () -> Unit,
) : () -> Unit {
    /**
     * The history section is logged before the history callback runs.
     */
    override fun invoke() {
        analytics.logHomeSelected(listOf("section" to "history"))
        onHistoryClick()
    }
}
