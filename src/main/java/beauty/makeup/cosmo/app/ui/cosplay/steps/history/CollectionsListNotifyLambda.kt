package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

import results.ResultItem

/** Forwards a notify request for the given collection. */
internal fun collectionNotifyClick(
    onNotifyClick: (ResultItem) -> Unit,
    result: CosplayResult
): () -> Unit = {
    onNotifyClick.invoke(result)
}
