/*
 * Last collector in the history check: each received flag replaces the field in a copy of the UI
 * state, so the latest emission wins.
 */
package beauty.makeup.cosmo.app.ui.share

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CosplayHistoryFlagCollector(
    private val viewModel: ShareViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each flag drives the isCosplayHistory UI field.
        viewModel.uiState.update {
            it.copy(isCosplayHistory = value)
        }
    }
}
