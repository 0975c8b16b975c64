package beauty.makeup.cosmo.app.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The rewarded rating dialog's pair: shown when enabled and the user is not pro on the local flag
 * alone, and only while neither the rating dialog nor the rewarded filter has been used.
 */
internal class RewardedRatingEligibilityCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val (enabled, proNotChecked) = value
        val notUsedYet = combine(
            viewModel.userRepository.rateDialogDisplayedFlow,
            viewModel.userRepository.rewardedFilterUsedFlow,
        ) { displayed, used -> !displayed && !used }.first()
        RewardedRatingCollector<Unit>(viewModel).emit(enabled && !proNotChecked && notUsedYet)
    }
}
