/*
 * For each true value from a collected boolean flow, waits half a second, then shows the
 * rewarded-rating dialog and logs a rating-popup view from homeHair; false values do nothing.
 */
package beauty.makeup.cosmo.app.ui.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RewardedRatingCollector<T>(val viewModel: HomeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        delay(timeMillis = 500L)
        viewModel._uiState.update { it.copy(activeDialog = HomeRewardState.RewardedRatingState.INSTANCE) }
        viewModel.analytics.logEvent("ratingPopupView", "source" to "homeHair")
    }
}
