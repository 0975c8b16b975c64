/*
 * Runs the support callback, then logs supportClick; if the callback throws, the event is not
 * logged.
 */
package beauty.makeup.cosmo.app.ui.settings

import beauty.makeup.cosmo.app.analytics.Analytics

private class SupportClick(
	private val onSupportClick: () -> Unit,
	private val analytics: Analytics
) : () -> Unit {
	override fun invoke() {
		onSupportClick()
		analytics.logEvent("supportClick")
	}
}
