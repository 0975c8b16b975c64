package beauty.makeup.cosmo.app.ui.home

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.FlowCollector

// Emits true when no uploaded result is still waiting for its result data.
internal class ResultsDoneMapper(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<List<CosplayResultEntity>> {
    /**
     * An empty list emits true. Results that are not uploaded never make it false.
     */
    override suspend fun emit(value: List<CosplayResultEntity>) {
        downstream.emit(
            value.none { item -> item.isUploaded && item.resultUiData == null },
        )
    }
}
