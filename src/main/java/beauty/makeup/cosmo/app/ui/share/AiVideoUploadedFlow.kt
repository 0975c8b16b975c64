/*
 * Cold Boolean flow that wraps the AI video result flow and makes a new AiVideoUploadedCollector
 * on each collect.
 */
package beauty.makeup.cosmo.app.ui.share

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AiVideoUploadedFlow(
    private val upstream: Flow<List<AiVideoResultEntity>>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until upstream completes, and each upstream list yields one flag, in order.
        upstream.collect(AiVideoUploadedCollector(collector))
    }
}
