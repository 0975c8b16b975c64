/*
 * Bridges a lazy-list item slot to AiVideoCollectionCard, passing the captured result and both
 * click callbacks; the item scope, composer and change flags it receives go unused.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import results.ResultItem

internal class CollectionsListItemContent(
    private val result: Any?,
    private val onVideoItemClick: (String) -> Unit,
    private val onMoreClick: (ResultItem) -> Unit,
) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        it: LazyItemScope,
        c: Composer,
        s: Int
    ) {
        // Only the List type is checked here, so a null result fails at this cast while wrong
        // element types surface only when the card reads them.
        @Suppress("UNCHECKED_CAST")
        AiVideoCollectionCard(
            result = result as List<AiVideoResult>,
            onVideoItemClick = onVideoItemClick,
            onMoreClick = onMoreClick,
        )
    }
}
