package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProcessingFlagCollector(private val viewModel: HomeViewModel) :
    FlowCollector<Boolean> {
    /**
     * One value sets both the analytics switch and whether try-now is enabled.
     */
    override suspend fun emit(value: Boolean) {
        AnalyticsHelper.analyticsEnabled = value

        viewModel._uiState.update { it.copy(tryNowIsEnabled = value) }
    }
}
