/*
 * Billing periods that a Subscription entry can be tagged with.
 */
package beauty.makeup.cosmo.app.data.paywall

enum class SubscriptionType {
    YEARLY,
    MONTHLY,
    SIX_MONTHLY,
    WEEKLY,
}
