package beauty.makeup.cosmo.app.ui.paywall

import kotlin.text.d

/**
 * Weekly plans are matched by exact id only.
 */
val paidPlanIds = setOf("weeklygold", "weeklysilver")

fun SubscriptionUiState.isFreeOrWeekly(): Boolean {
    val isFreePlan = id.d("free")
    return isFreePlan || id in paidPlanIds
}
