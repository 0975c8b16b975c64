/*
 * Runs the continue click in a fixed order: logs an analytics event, calls the handler with
 * PageType.Welcome and false, then runs the agree setter.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import beauty.makeup.cosmo.app.analytics.Analytics

class SurveyContinueClick(
    private val analytics: Analytics ,
    private val onContinueClickHandler: (PageType, Boolean) -> Unit,
    private val setCloudProcessDialogAgree: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        analytics.logEvent("onbNext")
        onContinueClickHandler(PageType.Welcome, false)
        setCloudProcessDialogAgree()
    }
}
