/*
 * Turns each UI state into its applied filter, emitting null when appliedFilter or its getOrNull
 * is null.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.data.photoprocess.AppliedFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class AppliedFilterFlow(
    private val source: StateFlow<AiPhotoEditUiState>,
) : Flow<AppliedFilter?> {
    override suspend fun collect(collector: FlowCollector<AppliedFilter?>) {
        // Collecting a StateFlow never ends, so this runs until cancelled.
        source.collect { collector.emit(it.appliedFilter?.getOrNull()) }
    }
}
