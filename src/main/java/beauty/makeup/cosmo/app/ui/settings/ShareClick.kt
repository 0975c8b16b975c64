/*
 * Runs the share callback, then logs the shareappClick analytics event after it returns.
 */
package beauty.makeup.cosmo.app.ui.settings

import beauty.makeup.cosmo.app.analytics.Analytics

internal class ShareClick(
	private val onShareClick: () -> Unit,
	private val analytics: Analytics
) : () -> Unit {
	override fun invoke() {
		onShareClick()
		analytics.logEvent("shareappClick")
	}
}
