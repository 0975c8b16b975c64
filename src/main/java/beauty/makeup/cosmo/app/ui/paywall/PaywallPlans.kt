/*
 * Classifies a subscription as free (its id contains "free") or as one of the listed weekly plan
 * ids.
 */
package beauty.makeup.cosmo.app.ui.paywall

object PaywallPlans {
    val paidPlanIds = setOf("weeklygold", "weeklysilver")

    fun isFreeOrWeekly(subscription: SubscriptionUiState): Boolean {
        val isFreePlan = subscription.id.contains("free")
        return isFreePlan || subscription.id in paidPlanIds
    }
}
