/*
 * Runs the rate callback first, then logs the rateusClick analytics event.
 */
package beauty.makeup.cosmo.app.ui.settings

import beauty.makeup.cosmo.app.analytics.Analytics

internal class RateClick(
	private val onRateClick: () -> Unit,
	private val analytics: Analytics
) : () -> Unit {
	override fun invoke() {
		onRateClick()
		analytics.logEvent("rateusClick")
	}
}
