/*
 * Waits 500 ms, clears the flag, counts this view, tags a screen name and tracks the pro view.
 */
package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.delay

internal suspend fun PaywallViewModel.increasePaywallViewCounterAndTrackProView() {

    delay(500L)

    // clear the flag, then count this paywall view
    if (PaywallConstants.enabled) {
        PaywallConstants.enabled = false
    }
    paywallViewCounter.increase()

    // The special-offer type gets its own screen name; every other type shares one.
    if (uiState.value.type == PaywallConstants.PaywallType.SO1PCL_YF.id) {
        AnalyticsHelper.tagScreenName("SpecialOfferPaywallVC")
    } else {
        AnalyticsHelper.tagScreenName("PaywallVC")
    }

    trackProView()
}
