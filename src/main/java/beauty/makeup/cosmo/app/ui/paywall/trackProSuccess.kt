package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.core.listToNonNullMap
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.n
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent

suspend fun PaywallViewModel.trackProSuccess() {
    val subscription = PayBoxInstance.getSubscriptionFlow().n()
    // A missing subscription or token is sent as an empty string rather than null.
    val token = subscription?.token.orEmpty()
    completeOnboardingIfNeeded()
    val commonParameters = getCommonParametersForProEvents().listToNonNullMap()
    EventBoxFacade.sendEvent(
        ProEvent.ProSuccess(
            source = uiState.value.source,
            paywallId = uiState.value.type,
            productId = uiState.value.selectedSubscriptionId ?: "",
            token = token,
            testId = commonParameters
        )
    )
    AnalyticsHelper.logEvent(
        "proSuccess",
        sessionTracker.getSessionId(),
        uiState.value.isUserPro
    )
    // buildPurchaseParams throws if remote config is uninitialized, after both earlier events were
    // already sent.
    analytics.trackEvent("proSuccess", *purchaseParams.buildPurchaseParams())
}
