/*
 * Built once per feedback section. The sheet flag is a MutableState shared with the caller, so
 * code reading it sees the change.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.home.Section

// Logs the feedback section and opens the feedback modal sheet.
internal class FeedbackClickHandler(
    private val section: Section,
    private val analytics: Analytics,
    private val showFeedbackModalSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The sectionId comes from the section captured at construction, not from the click.
        analytics.logHomeSelected(listOf("section" to section.sectionId))
        showFeedbackModalSheet.value = true
    }
}
