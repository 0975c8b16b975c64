/*
 * Feeds each collected boolean into the home UI state as the tryNowIsEnabled flag.
 */
package beauty.makeup.cosmo.app.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ProcessingFlagCollector(private val viewModel: HomeViewModel) :
    FlowCollector<Boolean> {
    /**
     * One value sets whether try-now is enabled.
     */
    override suspend fun emit(value: Boolean) {
        // update reapplies the copy to the latest state, keeping concurrently changed fields.
        viewModel._uiState.update { it.copy(tryNowIsEnabled = value) }
    }
}
