/*
 * Adapts a flow of cosplay result lists into a Boolean flow by collecting the source through
 * ResultsDoneMapper for every collector.
 */
package beauty.makeup.cosmo.app.ui.home

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CosplayResultsDoneFlow(
    private val flow: Flow<List<CosplayResultEntity>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ResultsDoneMapper(collector))
    }
}
