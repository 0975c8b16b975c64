package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.home.Section

// Trial card for non-Pro users: logs the section, then calls onTrialCardClick.
internal class TrialCardClickHandler(
    private val section: Section,
    private val analytics: Analytics,
    private val onTrialCardClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Logged before the trial callback runs. LazyItemContent builds this only when isUserPro
        // is false.
        analytics.logHomeSelected(listOf("section" to section.sectionId))
        onTrialCardClick()
    }
}
