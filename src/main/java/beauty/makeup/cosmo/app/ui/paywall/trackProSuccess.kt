/*
 * Reports a completed purchase to three analytics sinks after marking onboarding done; the source,
 * paywall and product ids come from the current UI state.
 */
package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.core.listToNonNullMap
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.firstOrNull
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent

suspend fun PaywallViewModel.trackProSuccess() {
    // Only the first emitted subscription is read; with none, the token is an empty string.
    val subscription = PayBoxInstance.getSubscriptionFlow().firstOrNull()
    val token = subscription?.token().orEmpty()
    completeOnboardingIfNot()
    val commonParameters = getCommonParametersForProEvents().listToNonNullMap()
    EventBoxFacade.sendProEvent(
        ProEvent.ProSuccess(
            source = uiState.value.source,
            paywallId = uiState.value.type,
            productId = uiState.value.selectedSubscriptionId ?: "",
            token = token,
            eventData = commonParameters
        )
    )
    AnalyticsHelper.logEvent(
        "proSuccess",
        sessionTracker.sessionId(),
        uiState.value.isUserPro
    )
    // Throws if remote config was never initialized.
    analytics.trackEvent("proSuccess", *purchaseRevenueProperties.buildPurchaseParams())
}
