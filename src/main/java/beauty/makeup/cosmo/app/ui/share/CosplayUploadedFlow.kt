/*
 * Cold Boolean flow that wraps the cosplay result flow and makes a new CosplayUploadedCollector on
 * each collect.
 */
package beauty.makeup.cosmo.app.ui.share

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CosplayUploadedFlow(
    private val upstream: Flow<List<CosplayResultEntity>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each upstream list yields exactly one flag, in order, until upstream completes.
        upstream.collect(CosplayUploadedCollector(collector))
    }
}
