package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.ui.components.paywall.PaywallImageState
import app.result.AsyncResult

data class PaywallUiState(
    val source: String,
    val type: String,
    val specialOfferCountDown: Int?,
    val userLocationId: String?,
    val isUserPro: Boolean,
    val isRestoring: Boolean,
    val isLoading: Boolean,
    val isBillingAvailable: AsyncResult<Boolean>,
    val subscriptions: AsyncResult<List<SubscriptionUiState>>,
    val selectedSubscriptionId: String?,
    val freeTrialSwitchChecked: Boolean,
    val paywallImageState: PaywallImageState
) {
    /**
     * The paywall closes once the user is pro: after a purchase or a restore, or when the user
     * already was.
     */
    val shouldClose: Boolean
        get() = isUserPro

    /**
     * Null when subscriptions are unavailable or no entry matches the selected id.
     */
    fun findSelectedSubscription() =
        subscriptions.getOrNull()?.find { it.id == this.selectedSubscriptionId }
}
