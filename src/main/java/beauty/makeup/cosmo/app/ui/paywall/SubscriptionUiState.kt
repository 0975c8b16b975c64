/*
 * Describes one subscription offer for the paywall UI, holding its display price alongside numeric
 * amount, currency and optional trial length.
 */
package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.data.paywall.SubscriptionType
import java.util.Currency

data class SubscriptionUiState(
    val id: String,
    val isPromoted: Boolean,
    val type: SubscriptionType,
    val price: String,
    val priceAmount: Double,
    val priceCurrency: Currency,
    val freeTrialPeriod: Int?,
)
