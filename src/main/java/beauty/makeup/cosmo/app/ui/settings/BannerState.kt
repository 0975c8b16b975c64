/*
 * Models which settings banner is shown: free, subscribed with an end date, a discounted offer
 * with prices, or none.
 */
package beauty.makeup.cosmo.app.ui.settings

sealed interface BannerState {
    data object Free : BannerState
    class Subscribed(val endDate: String) : BannerState
    class Offer(
        val originalWeeklyPrice: String,
        val discountedWeeklyPrice: String,
        val yearlyPrice: String,
        val savingsPercent: Int
    ) : BannerState

    data object None : BannerState
}
