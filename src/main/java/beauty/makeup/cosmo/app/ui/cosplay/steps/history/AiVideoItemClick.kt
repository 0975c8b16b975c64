/*
 * Click handler that passes a finished video's correlation id to the callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.isReady

internal class AiVideoItemClick(
    private val result: AiVideoResultEntity,
    private val onVideoItemClick: (String) -> Unit
): () -> Unit {
    override fun invoke() {
        if (result.isReady)
            // A ready result must carry a correlation id, or the !! throws here.
            onVideoItemClick(result.correlation_id!!)
    }

}
