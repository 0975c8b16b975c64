/*
 * Binds one CosplayResult to the more-options callback, so the card's tap handler needs no
 * arguments.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

internal class CollectionMoreClick(
    private val onMoreClick: (CosplayResult) -> Unit,
    private val collection: CosplayResult
): () -> Unit {
    override fun invoke() {
        onMoreClick(collection)
    }

}
