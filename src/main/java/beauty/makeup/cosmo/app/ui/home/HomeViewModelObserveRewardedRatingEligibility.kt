/*
 * Watches pro-status flags and passes each change in rewarded-rating eligibility to a collector.
 */
package beauty.makeup.cosmo.app.ui.home

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun HomeViewModel.observeRewardedRatingEligibility() {
    // The consent value is unused. For example, isPro true with appCheckedPro false yields (true,
    // true), and repeated equal pairs are dropped.
    combine(
        userRepository.isPro,
        userRepository.appCheckedPro,
        userRepository.consentGivenForAnomaliesFlow,
    ) { isPro, appCheckedPro, _ -> true to (isPro && !appCheckedPro) }
        .distinctUntilChanged()
        .collect(RewardedRatingEligibilityCollector(this))
}
