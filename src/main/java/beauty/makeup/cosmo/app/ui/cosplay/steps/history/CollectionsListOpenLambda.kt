package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

import cosplay.ai.talnerix.common.data.model.result.isReady

/** Opens a collection by its correlation id once its result is ready. */
internal fun collectionOpenClick(
    result: CosplayResult,
    onItemClick: (String) -> Unit
): () -> Unit = {
    if (result.cosplayResult.isReady()) {
        // Only ready results open. The !! throws if a ready result lacks a correlation id.
        val correlation_id = result.cosplayResult.correlation_id!!
        onItemClick.invoke(correlation_id)
    }
}
