/*
 * Cold flow adapter: each collection subscribes to the source of stored entities through
 * CosplayResultMapCollector. Every emitted entity list therefore reaches the collector already
 * mapped to named CosplayResult items.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedCosplayResultFlow(
    private val source: Flow<List<CosplayResultEntity>>,
    private val model: GenerationHistoryViewModel
) : Flow<List<CosplayResult>> {
    override suspend fun collect(collector: FlowCollector<List<CosplayResult>>) {
        source.collect(CosplayResultMapCollector<List<CosplayResultEntity>>(collector, model))
    }
}
