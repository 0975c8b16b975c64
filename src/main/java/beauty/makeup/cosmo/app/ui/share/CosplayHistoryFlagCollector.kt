package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CosplayHistoryFlagCollector(
    private val viewModel: ShareViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each flag drives both the analytics switch and the isCosplayHistory UI field.
        AnalyticsHelper.analyticsEnabled = value
        viewModel.uiState.update {
            it.copy(isCosplayHistory = value)
        }
    }
}
