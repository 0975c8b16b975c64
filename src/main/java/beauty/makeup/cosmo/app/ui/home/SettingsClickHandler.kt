package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics

// Open Settings after logging the section and a "settingsClick" event.
internal class SettingsClickHandler(
    private val analytics: Analytics,
    private val onSettingsClick: () -> Unit,
) : () -> Unit {
    /**
     * Two analytics calls come before the callback: the home selection, then a bare settingsClick
     * event.
     */
    override fun invoke() {
        analytics.logHomeSelected(listOf("section" to "settings"))
        analytics.logEvent("settingsClick")
        onSettingsClick()
    }
}
